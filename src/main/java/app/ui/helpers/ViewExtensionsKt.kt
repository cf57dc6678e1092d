/*
 * Top-level Kotlin helpers for Android views and fragments, gathered in one file and exposed to
 * Java under the class name set here. They cover several groups: visibility and fade helpers,
 * rounded or gradient backgrounds built from dp sizes and hex strings, dialog launchers, tab and
 * list setup, and focus-driven validation of TextInputLayout fields. There is also price
 * formatting and Glide image loading. Most helpers act at once on the view they receive; a few
 * register global-layout or focus listeners that keep acting on later events. Shared state is read
 * only through SessionState and MemberSession.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import app.callbacks.SingleButtonDialogArgs
import app.callbacks.SingleButtonDialogFragmentArgs
import app.dialog.AppInfoDialogContent
import app.ui.dialog.AppDialogLauncher

import app.download.CacheDirHolder
import app.download.FileCache
import app.download.FragmentViewBinding
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import garratec.GarraTecStore

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.pelnotro.loyalty.App
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.data.model.enumeration.RoundedCornerType
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogWithTitleFragment
import com.pelnotro.loyalty.ui.dialog.TitleMessageDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Sets the adapter, a non-reversed LinearLayoutManager in the given orientation, and then each
 * decoration in list order. addItemDecoration appends, so calling this twice on one list adds the
 * decorations a second time.
 */
fun RecyclerView.setupRecyclerView(
    mAdapter: BaseListAdapter<*, *>,
    orientation: Int = RecyclerView.VERTICAL,
    decoration: List<RecyclerView.ItemDecoration> = listOf()
) {
    adapter = mAdapter
    layoutManager = LinearLayoutManager(context, orientation, false)
    decoration.forEach {
        this.addItemDecoration(it)
    }
}

/**
 * Hands the fragment and the view factory to FragmentViewBinding, with null as its third argument.
 */
fun <T : ViewBinding> Fragment.viewBindingOf(
    factory: (View) -> T
) = FragmentViewBinding(this, factory, null)

/** The same delegate, under the name the list screens use. */
fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T) = viewBindingOf(factory)


fun View.loadCacheImage(url: String) {

    // The cached file is read on the main thread because the view's background must be set
    // there. A missing file or an empty path leaves the background unchanged.
    FileCache.fetchIfNeeded(url, null, CacheDirHolder.value) {
        CoroutineScope(Dispatchers.Main).launch {
            if (it != null && it.path.isNotEmpty())
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and the
                // background then becomes a BitmapDrawable holding no bitmap.
                this@loadCacheImage.background =
                    BitmapDrawable(resources, BitmapFactory.decodeFile(it.path))
        }
    }
}


/**
 * Writes visibility only when the view is not already GONE, so repeated calls cost nothing.
 */
fun View.setGone() {
    if (!isGone)
        this.visibility = View.GONE
}

/**
 * Alpha is forced to 0 on every call, so showIfNotVisible alone later brings back an invisible
 * view; use showFullyVisible or fadeIn to restore alpha.
 */
fun View.setGoneAndTransparent() {
    if (!isGone)
        this.visibility = View.GONE
    alpha = 0f
}

/**
 * Like setGoneAndTransparent, but INVISIBLE keeps the view's layout space.
 */
fun View.setInvisibleAndTransparent() {
    if (!isInvisible)
        this.visibility = View.INVISIBLE
    alpha = 0f
}

/**
 * The view is made VISIBLE first so the fade can be seen; ViewPropertyAnimator starts on the next
 * frame without an explicit start().
 */
fun View.fadeIn(duration: Long) {
    showIfNotVisible()
    animate()
        .alpha(1.0f)
        .setDuration(duration)
}

/**
 * Leaves the view VISIBLE at alpha 0, so it still takes layout space and still gets touch events;
 * fadeOutAndHide removes it from layout afterwards.
 */
fun View.fadeOut(duration: Long) {
    showIfNotVisible()
    animate()
        .alpha(0.0f)
        .setDuration(duration)
}

/**
 * The end action sets GONE after the fade, and alpha stays 0, so showing the view again needs
 * fadeIn or showFullyVisible.
 */
fun View.fadeOutAndHide(duration: Long) {
    showIfNotVisible()
    animate()
        .alpha(0.0f)
        .withEndAction { setGone() }
        .setDuration(duration)
        .start()
}

/**
 * True only for VISIBLE; it ignores alpha and the parent's visibility.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showIfNotVisible() {
    if (!isVisible()) {
        visibility = View.VISIBLE
    }
}

/** Java callers' name for [setGone]. */
fun View.gone() = setGone()

/** Java callers' name for [showIfNotVisible]. */
fun View.visible() = showIfNotVisible()

fun View.setInvisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

/**
 * Counterpart to the *AndTransparent helpers: it makes the view visible and resets alpha to 1.
 */
fun View.showFullyVisible() {
    if (!isVisible()) {
        visibility = View.VISIBLE
    }
    alpha = 1f
}

// Animation
fun ImageView.animateArrow(
    isUp: Boolean,
    startColor: Int? = null,
    endColor: Int? = null
) {
    // Up points the arrow at 180 degrees and down at 0; ofFloat with one value animates from
    // whatever rotation the view has now.
    val targetRotation = if (isUp) 180f else 0f

    val animatorSet = AnimatorSet()
    val animators = mutableListOf<Animator>()

    // 旋轉動畫
    val rotationAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, targetRotation)

    animators.add(rotationAnimator)

    // 顏色過渡
    if (startColor != null && endColor != null) {
        // The colors are swapped when going up. With isUp true, the tint runs from endColor back
        // to startColor; with isUp false, it runs from startColor to endColor.
        val colorStart = if (isUp) endColor else startColor
        val colorEnd = if (isUp) startColor else endColor

        val colorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val colorTransition: Float = animation.animatedValue as Float
                // Each channel is mixed linearly and truncated. For example, at fraction 0.5 a
                // channel going from 0 to 255 gives 127.5, which becomes 127.
                val mixedColor = Color.argb(
                    (Color.alpha(colorStart) * (1 - colorTransition) + Color.alpha(colorEnd) * colorTransition).toInt(),
                    (Color.red(colorStart) * (1 - colorTransition) + Color.red(colorEnd) * colorTransition).toInt(),
                    (Color.green(colorStart) * (1 - colorTransition) + Color.green(colorEnd) * colorTransition).toInt(),
                    (Color.blue(colorStart) * (1 - colorTransition) + Color.blue(colorEnd) * colorTransition).toInt()
                )
                // SRC_IN paints the mixed color over the drawable's opaque pixels and replaces any
                // earlier color filter on the view.
                this@animateArrow.colorFilter = PorterDuffColorFilter(mixedColor, PorterDuff.Mode.SRC_IN)
            }
        }
        animators.add(colorAnimator)
    }

    // Rotation and tint play together over 400 ms; without both colors only the rotation runs, and
    // the current color filter stays as it is.
    animatorSet.playTogether(animators)
    animatorSet.duration = 400
    animatorSet.start()
}

/**
 * Both gradient stops get the same color, so the result is a solid rounded fill. A null or
 * unparseable hex leaves the view's background untouched.
 */
fun applyGradientBackground(
    view: TextView,
    context: Context,
    startHexColor: String?,
    cornerRadiusDp: Int = 12,
    strokeColor: Int? = null
) {
    val startColor = startHexColor?.let {
        // A missing '#' is added, so "FF0000" and "#FF0000" parse the same way; toColorInt throws
        // IllegalArgumentException for anything it cannot parse, which becomes null here.
        val hex = if (it.startsWith("#")) it else "#$it"
        try {
            hex.toColorInt()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    if (startColor != null) {
        val endColor = startColor

        val shape = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.dpToPx(cornerRadiusDp).toFloat()
            // A 1dp stroke is drawn only when strokeColor is given.
            strokeColor?.let { setStroke(context.dpToPx(1).toInt(), it) }
        }

        view.background = shape
    }
}


/**
 * Uses viewLifecycleOwner, so it must be called while the fragment's view exists;
 * getViewLifecycleOwner throws otherwise.
 */
fun Fragment.showPickupLimitReachedDialog(appDialogManager: AppDialogLauncher) {
    appDialogManager.show(
        lifecycleOwner = viewLifecycleOwner,
        content = AppInfoDialogContent(
            message = getString(R.string.shop_easy_pickup_store_date_not_available),
            icon = R.drawable.alert_hints,
            primaryButtonText = getString(R.string.citi_points_conversion_confirm),
            requestKey = "pickup_limit_reached"
        )
    )
}


/**
 * Confirming the dialog calls NavigationManager.toLogin with the given redirection. The dialog is
 * added to childFragmentManager with no tag, so it cannot be looked up by tag later.
 */
fun Fragment.showLoginRequiredDialog(redirection : RegisterRedirection) {
    SingleButtonDialogFragment().apply {
        arguments = SingleButtonDialogFragmentArgs(
            message = this@showLoginRequiredDialog.getString(R.string.luckyDraw_login_msg),
            buttonText = null
        ).toBundle()
        actionListener = object : SingleButtonDialogFragment.ActionListener{
            override fun onAction() {
                NavigationManager.toLogin(redirection)
            }
        }
    }.show(childFragmentManager, null)
}

/**
 * Title, message, button text and icon go into the dialog through SingleButtonDialogArgs as its
 * arguments bundle.
 */
fun Context.showCitiPointConversionEndDialog(fragmentManager: FragmentManager) {
    val dialog = SingleButtonDialogWithTitleFragment()

    val title = getString(R.string.citi_point_conversion_event_end_title)
    val message = getString(R.string.citi_point_conversion_event_end_msg)
    val buttonText = getString(R.string.citi_point_conversion_event_end_back)

    val arg = SingleButtonDialogArgs(
        title = title,
        message = message,
        buttonText = buttonText,
        icon = R.drawable.alert_hints
    )
    dialog.arguments = arg.toBundle()
    dialog.show(fragmentManager, SingleButtonDialogFragment::class.qualifiedName)
}


/**
 * SHOW_IMPLICIT is a soft request; the input method serves the focused view, so this view should
 * already have focus.
 */
fun View.showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The top corners are always rounded; includeStroke only decides whether the bottom corners are
 * rounded too, and no stroke is set. Any previous background, including its color, is replaced.
 */
fun setRoundedBackground(
    view: View,
    radiusDp: Int,
    includeStroke: Boolean = true
) {
    val cornerRadius = view.context.dpToPx(radiusDp).toFloat()
    val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().apply {
        setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
        setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
        if (includeStroke) {
            setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
        }
    }.build()

    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

    view.background = shapeDrawable

}

/**
 * Each RoundedCornerType case rounds only its named corners with type.radiusInDp; the others keep
 * the builder's default square corners.
 */
fun View.setCornerBackground(type: RoundedCornerType) {
    val context = this.context
    val radiusPx = context.dpToPx(type.radiusInDp).toFloat()

    val builder = ShapeAppearanceModel().toBuilder()

    when (type) {
        is RoundedCornerType.Top -> {
            builder.setTopLeftCorner(CornerFamily.ROUNDED, radiusPx)
            builder.setTopRightCorner(CornerFamily.ROUNDED, radiusPx)
        }
        is RoundedCornerType.Bottom -> {
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, radiusPx)
            builder.setBottomRightCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.All -> {
            builder.setAllCorners(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.TopLeft -> {
            builder.setTopLeftCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.TopRight -> {
            builder.setTopRightCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.BottomLeft -> {
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.BottomRight -> {
            builder.setBottomRightCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.Left -> {
            builder.setTopLeftCorner(CornerFamily.ROUNDED, radiusPx)
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, radiusPx)
        }

        is RoundedCornerType.Right -> {
            builder.setTopRightCorner(CornerFamily.ROUNDED, radiusPx)
            builder.setBottomRightCorner(CornerFamily.ROUNDED, radiusPx)
        }
    }

    val shapeDrawable = MaterialShapeDrawable(builder.build())

    // Only a plain ColorDrawable's color is carried over as the fill. A second call finds a
    // MaterialShapeDrawable here, so no fill color is copied then.
    val existingColor = (background as? ColorDrawable)?.color
    existingColor?.let {
        shapeDrawable.fillColor = ColorStateList.valueOf(it)
    }

    this.background = shapeDrawable
}


/**
 * Shows the dialog only when no fragment with this tag is in the manager; otherwise the skip is
 * logged.
 */
fun DialogFragment.showDialogOnce(
    fragmentManager: FragmentManager,
    tag: String
) {
    if (fragmentManager.findFragmentByTag(tag) == null) {
        show(fragmentManager, tag)
    } else {
        logJson("Skip open same dialog tag = $tag", this)
    }
}

fun showBottomSheetDialog(fragment: BottomSheetDialogFragment, fragmentManager: FragmentManager) {
    // The tag is the dialog's simple class name.
    fragment.show(fragmentManager, fragment::class.simpleName)
}

/** Extension form of [showBottomSheetDialog]. */
@JvmName("showBottomSheetDialogOf")
fun BottomSheetDialogFragment.showBottomSheetDialog(fragmentManager: FragmentManager) = showBottomSheetDialog(this, fragmentManager)

/**
 * Builds a top-to-bottom gradient. When cornerRadiusDp is null, the button's own cornerRadius in
 * pixels is used instead.
 */
fun MaterialButton.createButtonDrawable(
    context: Context,
    startColor: Int,
    endColor: Int,
    cornerRadiusDp: Int?,
    strokeWidthDp: Int?,
    strokeColor: Int?
): GradientDrawable {

    return GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(startColor, endColor)
    ).apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = cornerRadiusDp
            ?.let { context.dpToPx(it).toFloat() }
            ?: this@createButtonDrawable.cornerRadius.toFloat()

        // A stroke needs both a width and a color; if either is null, none is drawn.
        if (strokeWidthDp != null && strokeColor != null) {
            setStroke(context.dpToPx(strokeWidthDp).toInt(), strokeColor)
        }
    }
}

/**
 * Null or empty input gives null; anything else gets a leading '#', for example "abc" becomes
 * "#abc", which toColorInt still rejects.
 */
fun normalizeHexColor(hex: String?): String? {
    if (hex.isNullOrEmpty()) return null
    return if (hex.startsWith("#")) hex else "#$hex"
}

/**
 * An unparseable or empty hex leaves the current text color unchanged.
 */
fun TextView.setHexTextColor(hex: String) {
    val normalized = normalizeHexColor(hex)
    val color = normalized?.let {
        try {
            it.toColorInt()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    if (color != null) {
        this.setTextColor(color)
    }
}

/**
 * Null when the layout has no edit text or its edit text is not an AutoCompleteTextView.
 */
fun TextInputLayout.getAutoCompleteView(): AutoCompleteTextView? {
    return editText as? AutoCompleteTextView
}

fun setupTabs(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    tabList: List<String>
) {
    // Each tab takes the title at its position, or its 1-based number when the list is shorter:
    // position 2 with two titles gives "3". attach throws if the ViewPager2 has no adapter yet.
    TabLayoutMediator(tabLayout, viewPager, true, true) { tab, position ->
        val tabNumber = position + 1
        tab.text = tabList.getOrNull(position) ?: tabNumber.toString()
    }.attach()
}

fun setupTabsWithLayoutListener(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    tabTitles: List<String>,
    scale: Float
) {
    setupTabs(tabLayout, viewPager, tabTitles)
    // The scaler stays registered as a global layout listener, so it runs on every layout pass of
    // the tab layout's tree; this helper never removes it.
    val listener = TabTextScaler(tabLayout, scale)
    tabLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
}


fun View.runWhenLaidOut(onLaidOut: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes with a zero width or height are ignored, so a view that stays GONE
            // never fires the callback. The listener removes itself before calling, so the
            // callback runs once.
            if (this@runWhenLaidOut.width > 0 && this@runWhenLaidOut.height > 0) {
                this@runWhenLaidOut.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onLaidOut()
            }
        }
    }
    this.viewTreeObserver.addOnGlobalLayoutListener(listener)
}

fun Context.formatPrice(amount: BigDecimal?): String {
    // English locale with grouping and up to two decimals, none forced: 1234 gives "1,234", 1234.5
    // gives "1,234.5", 1234.567 gives "1,234.57". A null amount gives "0".
    val formatter = NumberFormat.getNumberInstance(Locale.ENGLISH).apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        isGroupingUsed = true
    }
    return amount?.let { formatter.format(it) } ?: "0"
}

fun TextView.setPriceText(amount: BigDecimal?) {
    val context = this.context
    val rawString = context.getString(R.string.shop_easy_price_string)
    val priceText = context.formatPrice(amount)

    // The formatted price is inserted into the resource string through its format placeholder,
    // using the default locale.
    text = String.format(rawString, priceText)
}

/**
 * Relies on a fixed view tree: the TabLayout's first child is the tab strip, each tab view is a
 * LinearLayout, and its second child is the text. Any other structure makes the casts throw
 * ClassCastException.
 */
fun TabLayout.getTabTextView(tab: TabLayout.Tab): TextView {
    val slidingTabStrip = getChildAt(0) as ViewGroup
    val tabView = slidingTabStrip.getChildAt(tab.position) as LinearLayout
    val textView = tabView.getChildAt(1) // index 0 是 icon，index 1 是 text
    return textView as TextView
}


fun TextView.highlightText(
    highlight: String,
    text: String
) {
    // Only the first occurrence is styled; when highlight is absent the text is set without spans.
    val startIndex = text.indexOf(highlight)
    val content = SpannableString(text)
    if (startIndex!=-1) {
        content.setSpan(
            ForegroundColorSpan(context.getColor(R.color.mine_shaft)),
            startIndex,
            startIndex + highlight.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The size is 1.28 times the current textSize in pixels, truncated: 50px becomes 64px.
        content.setSpan(
            AbsoluteSizeSpan((textSize * 1.28f).toInt()),
            startIndex,
            startIndex + highlight.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + highlight.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.text = content
}


/**
 * A vertical divider with the given drawable is added only when the drawable resolves to non-null.
 */
fun RecyclerView.addDividerDecoration(@DrawableRes drawableResId: Int) {
    context.getDrawable(drawableResId)?.let { drawable ->
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(drawable)
        }.let { addItemDecoration(it) }
    }
}


fun Fragment.showTitleMessageDialog(
    title: String,
    message: String
) {
    val buttonText = getString(R.string.citi_points_conversion_confirm)
    TitleMessageDialogFragment().apply {
        // The keys "icon", "title", "message" and "buttonText" are the names under which the
        // dialog receives its values. It is shown with no tag in childFragmentManager.
        arguments = Bundle().apply {
            putInt("icon", R.drawable.icon_tick_grey)
            putString("title", title)
            putString("message", message)
            putString("buttonText", buttonText)
        }
    }.show(childFragmentManager, null)
}

/**
 * The tag is the host fragment's canonical class name, so only one such dialog is shown per host
 * class at a time.
 */
fun showOutOfDrateTecDialog(fragmentManager: FragmentManager, fragment: Fragment) {
    val tag = fragment::class.java.canonicalName
    if (fragmentManager.findFragmentByTag(tag) == null) {
        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(
                message = fragment.getString(R.string.dialog_out_of_e_stamp_msg),
                buttonText = fragment.getString(R.string.common_confirm),
                iconRes = R.drawable.dialog_icon_error
            ).toBundle()
        }.show(fragmentManager, tag)
    }
}

/** The out-of-e-stamps message with one confirm button, shown through [dialogLauncher]. */
fun Fragment.showOutOfDrateTecDialog(dialogLauncher: AppDialogLauncher) {
    // This launcher form does no tag check, and it needs the fragment's view to exist because it
    // passes viewLifecycleOwner.
    dialogLauncher.show(
        viewLifecycleOwner,
        AppInfoDialogContent(
            message = getString(R.string.dialog_out_of_e_stamp_msg),
            icon = R.drawable.dialog_icon_error,
            primaryButtonText = getString(R.string.common_confirm),
        )
    )
}

fun RecyclerView.addOnItemHeightChangedListener(layoutItemRes: Int? = null, findFirstVisibleFallback: View? = null) {
    // The listener stays registered as a global layout listener and runs on every layout pass;
    // this helper does not remove it.
    val listener = ItemHeightLayoutListener(this, layoutItemRes, findFirstVisibleFallback)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

fun attachRegexFocusValidation(
    pwdLenMin: Int,
    signUpPasswordErrorTV: TextView,
    usernameTL: TextInputLayout,
    passwordTL: TextInputLayout,
    regex: Regex
) {
    // A view holds a single focus-change listener, so this replaces any earlier one; a layout
    // without an edit text gets nothing.
    usernameTL.editText?.onFocusChangeListener =
        PasswordFormatFocusListener(
            pwdLenMin,
            signUpPasswordErrorTV,
            usernameTL,
            usernameTL,
            regex
        )
    // The password field's listener receives usernameTL in two argument slots, as written, and
    // does not receive the error TextView.
    passwordTL.editText?.onFocusChangeListener =
        PasswordConfirmFocusListener(
            passwordTL,
            usernameTL,
            usernameTL,
            regex,
            pwdLenMin
        )
}

/**
 * Infix form allows "view setOnClickAction { ... }"; the block is wrapped in ClickAction and then
 * ClickListener, which replaces any earlier click listener.
 */
infix fun View.setOnClickAction(block: () -> Unit) {
    val action = ClickAction(block)
    val clientSavings = ClickListener(action)
    setOnClickListener(clientSavings)
}

fun SwipeRefreshLayout.applyRefreshColors(){
    // Sets a single color for the refresh spinner.
    setColorSchemeColors(context.getColor(R.color.circle_k_red))
}

fun setFocusErrorListener(
    usernameTL: TextInputLayout,
    checkedField: Int
) {
    // Replaces any existing focus-change listener on the field's edit text.
    usernameTL.editText?.onFocusChangeListener =
        FocusErrorListener(
            usernameTL,
            usernameTL,
            checkedField
        )
}

fun validateConfirmPassword(
    passwordTL: TextInputLayout,
    confirmPasswordTL: TextInputLayout
): Boolean {
    // Compares the exact strings, with whitespace and case mattering. The error is shown on
    // passwordTL only. If both layouts lack an edit text, both sides become the string "null" and
    // match.
    val password = passwordTL.editText?.text.toString()
    val confirm = confirmPasswordTL.editText?.text.toString()
    return if (password != confirm) {
        passwordTL.error = passwordTL.context.getText(R.string.registration_error_confirm_password_repeat)
        false
    } else {
        passwordTL.error = null
        true
    }
}

/** Java callers' name for [validateNotEmpty]: true (and the error shown) when the field is empty. */
fun TextInputLayout.showErrorIfEmpty(checkedField: Int): Boolean = validateNotEmpty(checkedField)

// Returns true when the field is empty or blank
fun TextInputLayout.validateNotEmpty(checkedField: Int): Boolean {
    // Whitespace-only text counts as empty. This returns true on failure, the opposite of
    // validateRegex, which returns true on a pass. checkedField is the string resource shown as
    // the error.
    val isEmpty = editText?.text.isNullOrBlank()
    return if (isEmpty) {
        error = context.getText(checkedField)
        isEmpty
    } else {
        error = null
        isEmpty
    }
}

fun updateToolbar(
    mainToolbar: MainToolbarView,
    member: MemberModel?
) {
    // Logged-out users get only the compact buttons. Logged-in users get a reset, then the default
    // buttons, then point info, with the session member used when none is passed.
    if (!SessionState.isLoggedIn()) {
        mainToolbar.populateCompactButtons()
    } else {
        mainToolbar.resetLayout()
        val resolvedMember = member ?: MemberSession.currentMember()
        mainToolbar.populateDefaultButtons()
        mainToolbar.updatePointInfo(ToolbarType.Main.PointInfoMain, resolvedMember, null)

    }
}

fun setMinWidthRatio(innerLay: View){
    val param = innerLay.layoutParams as ViewGroup.LayoutParams
    // The minimum width is screenWidth × 0.36, truncated. For example, 1000 gives 360px.
    // Reassigning the same layoutParams asks for a new layout so the width takes effect.
    innerLay.minimumWidth = (SessionState.screenWidthPx * 0.36f).toInt()
    innerLay.layoutParams = param
}

/**
 * Returns early when the view's Activity is finishing or destroyed. The request itself goes
 * through the application context, so Glide ties it to the application lifecycle rather than the
 * Activity's.
 */
fun ImageView.loadImage(
    str: String? ,
    isCenterCrop: Boolean = true,
    transfs: List<Transformation<Bitmap>> = mutableListOf(),
    resize: Boolean = false
) {
    try {
        if (this.context is Activity) {
            val activity =
                this.context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        val opts = mutableListOf<RequestOptions>()
        if (isCenterCrop) {
            val center = RequestOptions().centerCrop()
            opts.add(center)
        }

        transfs.forEach {
            val mop = RequestOptions.bitmapTransform(it)
            opts.add(mop)
        }

        val placeHolderId = R.drawable.placeholder
        // The URL is both the image source and the key whose resolved value becomes the ObjectKey
        // signature, so a change in GarraTecStore.resolveEtag's result makes Glide treat the image
        // as a new cache entry.
        val etag = str
        val source = str
        val context = App.instance.applicationContext

        val builder = Glide.with(context)
            .load(source)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        if (etag != null) {
            builder.signature(ObjectKey(GarraTecStore.resolveEtag(etag)))
        }

        val request = builder
            .placeholder(placeHolderId)
            .transition(
                GenericTransitionOptions
                    .withNoTransition()
            )

        // Options are applied in list order: center crop first, then each transformation.
        opts.forEach {
            request
                .apply(it)
        }

        // SIZE_ORIGINAL asks Glide for the image's own pixel size instead of the view's size.
        if(resize)
            request.override(
            Target.SIZE_ORIGINAL,
            Target.SIZE_ORIGINAL
        )
        request.apply(
            RequestOptions()
                .dontAnimate()
        ).into(this)

        if(resize)
            request.override(
            Target.SIZE_ORIGINAL,
            Target.SIZE_ORIGINAL
        )
    } catch (e: Throwable) {
        // Any error is logged and swallowed, so the caller never sees a failure.
        Log.d("ImageLoadError", e.toString())
        e.printStackTrace()
    }
}

fun animateRotation(
    indicatorView: ImageView,
    origin: Float,
    targetDegree: Float
) {

    // With a duration of 0 the rotation jumps straight to targetDegree. The end listener then
    // writes targetDegree directly to the view's rotation.
    AnimatorSet().apply {
        val animatorList = mutableListOf<Animator>()
        animatorList += ObjectAnimator.ofFloat(
            indicatorView,
            "rotation",
            origin,
            targetDegree
        ).apply {
            val valare = targetDegree
            addListener(
                object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                    }

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        indicatorView.rotation = valare
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                    }
                }
            )
        }

        this.duration = 0
        this.playTogether(animatorList)
        this.start()
    }

}
fun MaterialCardView.applyLeftRoundedBackground(){
    // Turning off clipToOutline lets child content draw past the rounded left edge of the card.
    clipToOutline = false
    val drawable = context.getDrawable(R.drawable.card_background_rounded_left)
    background = drawable
}

fun fadeOutThen(textView: TextView, newText: String, then: () -> Unit) {
    // Swap the text once faded out, then fade back in
    val endAction = {
        textView.text = newText
        then()
        textView.animate()
            .alpha(1.0f)
            .setDuration(1000).start()
    }
    // Fades out over 1 s, then sets the text, runs then(), and fades back in over 1 s, so then()
    // runs while the view is invisible. withEndAction is skipped if the fade is cancelled, so the
    // text swap and then() are skipped too.
    textView.animate()
        .alpha(0.0f)
        .setDuration(1000)
        .withEndAction { endAction() }
}

fun TextInputLayout.setRegexValidation(
    regex: Regex,
    checkedField: Int,
    callOnly: Boolean = false
) {
    // Replaces any earlier focus listener, passing this layout in two argument slots along with
    // callOnly.
    editText?.onFocusChangeListener = RegexFocusListener(
        this,
        callOnly,
        regex,
        this,
        checkedField
    )
}


fun TextInputLayout.validateRegex(
    regex: Regex,
    errorResId: Int,
    callOnly: Boolean = true,
    errorText: TextView? = null
): Boolean {

    // With callOnly true, empty or missing text fails unless the regex matches it. With callOnly
    // false, empty text passes, so the field is optional. For example, with \d{4}, "" passes only
    // when callOnly is false, and "12a" always fails.
    val check = if (callOnly){
        (editText?.text?.let{
            regex.matches(it)
        })?:false
    }else{
        val item = editText?.text
        item.isNullOrEmpty() || regex.matches(item)
    }


    return if(!check) {
        // With a separate error TextView, the message goes there and the layout's error is set to
        // an empty string; without one, the layout shows the message itself.
        if (errorText != null){
            errorText.showIfNotVisible()
            errorText.text = errorText.context.getText(errorResId)
            error = ""
        }else{
            error = context.getText(errorResId)
        }
        check
    } else{//pass
        error = null
        // On a pass the layout error is cleared and the error TextView becomes INVISIBLE, so it
        // keeps its space.
        errorText?.setInvisible()
        check
    }
}

/** Java callers' name for [validateRegex] with its default callOnly and errorText. */
fun TextInputLayout.validateField(regex: Regex, errorResId: Int): Boolean = validateRegex(regex, errorResId)

fun setBottomSheetBackground(fragment: BottomSheetDialogFragment, bottomSheetView: ViewGroup) {
    // Only the top corners are rounded, using the dimen resource in pixels. The fill is white when
    // the fragment has a context; otherwise the fill argument is null.
    val radius = fragment.resources.getDimensionPixelSize(R.dimen.bottom_sheet_corner_radius).toFloat()

    val shapeAppearance = ShapeAppearanceModel.builder()
        .setTopRightCorner(CornerFamily.ROUNDED, radius)
        .setTopLeftCorner(CornerFamily.ROUNDED, radius)
        .build()

    val sheetBackground = MaterialShapeDrawable(shapeAppearance).apply {
        setFillColor(fragment.context?.let {
            ContextCompat.getColorStateList(it, android.R.color.white)
        })
    }

    bottomSheetView.background = sheetBackground
}

fun MaterialButton.styleButton(
    context: Context,
    startHexColor: String,
    endHexColor: String? = null,
    cornerRadiusDp: Int? = null,
    strokeWidthDp: Int? = null,
    strokeColor: Int? = null
) {
    // Parses each hex the same way as applyGradientBackground. An invalid end color falls back to
    // the start color, giving a solid fill.
    val startColor = startHexColor.let {
        val hex = if (it.startsWith("#")) it else "#$it"
        try {
            hex.toColorInt()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    val endColor = endHexColor?.let {
        val hex = if (it.startsWith("#")) it else "#$it"
        try {
            hex.toColorInt()
        } catch (e: IllegalArgumentException) {
            null
        }
    } ?: startColor

    // When the start color fails to parse, the function returns before touching the background or
    // padding.
    val drawable = when {
        startColor != null && endColor != null -> createButtonDrawable(
            context, startColor, endColor, cornerRadiusDp, strokeWidthDp, strokeColor
        )
        else -> return
    }

    setBackground(drawable)

    // Padding is 16dp on the sides and 8dp top and bottom, replacing the button's padding once the
    // drawable is set.
    val padding = context.dpToPx(8).toInt()
    val sidePadding = context.dpToPx(16).toInt()
    setPadding(sidePadding, padding, sidePadding, padding)
}
