/*
 * Builds a toolbar's buttons and updates them later. addButtons turns each type and mapper pair
 * into a view, adds it to the container in list order, records it in buttonViewMap and attaches a
 * click action. performButtonClick then sends a click to whatever listener setClickListeners
 * stored for that type, so listeners can be set before or after the buttons exist. updateBadge and
 * updatePointInfo look up the button view by type and refresh it in place, and they do nothing for
 * a type that was never added.
 */
package app.toolbar

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import app.ui.helpers.dpToPx
import app.ui.helpers.getStatusBarHeight
import app.ui.helpers.setBadgeCount
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.api.response.PointInfo
import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import toolbar.ToolbarButtonMapper
import app.ui.view.ConstraintContainerView
import app.ui.view.ImageButtonView
import app.ui.view.ImageTextButtonView
import app.ui.view.ToolbarPointInfoView
import app.ui.view.VipQrCodeView
import com.pelnotro.loyalty.databinding.ViewToolbarImageTextButtonBinding
import com.pelnotro.loyalty.databinding.ViewToolbarMenuBinding
import app.shimmer.ShimmerDrawable
import app.shimmer.ShimmerDrawableAlt

abstract class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access by createButtonMap, which subclasses can override to supply default
     * listeners, and setClickListeners merges into it.
     */
    private val clickListenerMap: MutableMap<ToolbarType, OnClickListener?> by lazy { createButtonMap() }
    /**
     * Keeps the order in which buttons were added. Adding the same type twice replaces the entry
     * here, but both views stay in the container.
     */
    val buttonViewMap: MutableMap<ToolbarType, View> = LinkedHashMap()

    /** The screen title (BaseFragment's title events); toolbars with a title view show it. */
    open var title: CharSequence? = null

    /** The drawable of the back button. */
    open var backImage: Int = R.drawable.ic_nav_back_arrow_toolbar

    /** The back button of a reversed toolbar: the plain back icon instead of the arrow. */
    fun backIcon() {
        backImage = R.drawable.toolbar_back
    }

    /**
     * Reassigning the same params object makes the view request a new layout, so the new height
     * takes effect.
     */
    fun setFullHeight(view: View) {
        with(view.layoutParams) {
            height = context.getStatusBarHeight()
            view.layoutParams = this
        }
    }

    fun addButtons(
        container: LinearLayout,
        buttons: List<Pair<ToolbarType, ToolbarButtonMapper>>
    ) {
        buttons.forEachIndexed { _, (type, button) ->
            val view: ViewGroup = when (val toolbarButton = button.toButton(type)) {
                is ToolbarButton.Image -> {
                    ImageButtonView(context).also {
                        // Inflated with the button as parent so layout params resolve, then added
                        // by hand because attachToRoot is false.
                        val root = LayoutInflater.from(context).inflate(R.layout.view_toolbar_image_button, it, false)
                        it.addView(root)
                        // Fails fast, as a generated binding would, if the layout has no iv_image.
                        val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_image)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + root.resources.getResourceName(R.id.iv_image)
                            )
                        imageView.setImageResource(toolbarButton.imageResId)
                    }
                }

                is ToolbarButton.ImageText -> {
                    ImageTextButtonView(context).apply {
                        // The binding is kept on the view so updateBadge can reach its label
                        // later.
                        binding = ViewToolbarImageTextButtonBinding.inflate(LayoutInflater.from(context), this, true)
                        binding.imageView.setImageResource(toolbarButton.imageResId)
                        binding.textView.setText(toolbarButton.textResId)
                        // Both sizes are optional, and null keeps the layout's default. For
                        // example, iconSizeDp 24 at density 2 gives a 48 px square icon.
                        toolbarButton.textSizeSp?.also { binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
                        toolbarButton.iconSizeDp?.also {
                            val size = context.dpToPx(it).toInt()
                            binding.imageView.updateLayoutParams {
                                height = size
                                width = size
                            }
                        }
                    }
                }

                is ToolbarButton.VIPQRCode -> VipQrCodeView(context)

                is ToolbarButton.PointInfoMain -> ToolbarPointInfoView(context).apply { setPointInfo(null, null) }

                is ToolbarButton.Divider -> LayoutInflater.from(context)
                    .inflate(R.layout.view_toolbar_divider, this, false) as LinearLayoutCompat

                is ToolbarButton.ElvaTo -> {
                    // The cast throws if the layout root is not a LinearLayoutCompat.
                    LayoutInflater.from(context).inflate(R.layout.view_toolbar_shop_easy, this, false) as LinearLayoutCompat
                }

                is ToolbarButton.ElvaToBack -> {
                    ConstraintContainerView(context, null, 0).also {
                        val root = LayoutInflater.from(context)
                            .inflate(R.layout.view_toolbar_shop_easy_back_button, it, false)
                        it.addView(root)
                    }
                }

                is ToolbarButton.Menu -> {
                    // Only the root is kept, and updateBadge later rebinds it with
                    // ViewToolbarMenuBinding.bind to reach the count view.
                    ViewToolbarMenuBinding.inflate(LayoutInflater.from(context), this, false).apply {
                        image.setImageResource(toolbarButton.imageResId)
                    }.root
                }
            }

            // The action captures this toolbar, the type and the view, so one handler serves every
            // button.
            view.setOnClickAction(ToolbarSetupTask(this, type, view))

            buttonViewMap[type] = view
            container.addView(view)
        }
    }

    open fun createButtonMap() = LinkedHashMap<ToolbarType, OnClickListener?>()

    fun updateBadge(type: ToolbarType, count: Int?) {
        val view = buttonViewMap[type]
        when {
            view is ImageTextButtonView -> {
                // A null count counts as zero, which hides the badge.
                val unreadCount = count ?: 0
                val badgeView = view.binding.label
                if (unreadCount > 0) {
                    // A count of 5 shows "5", 99 shows "99" and 120 shows "99+".
                    badgeView.text = if (unreadCount <= 99) "$unreadCount" else "99+"
                    badgeView.showIfNotVisible()
                } else {
                    badgeView.setGone()
                }
            }

            // Menu views are not ImageTextButtonView, so they reach this branch. A missing view
            // falls through both branches and nothing happens.
            type == ToolbarType.Main.Menu && view != null -> {
                ViewToolbarMenuBinding.bind(view).count.setBadgeCount(count = count ?: 0)
            }
        }
    }

    /**
     * Existing keys are overwritten and others kept. A null value clears that type's listener,
     * because performButtonClick skips null.
     */
    fun setClickListeners(map: LinkedHashMap<ToolbarType, OnClickListener?>) {
        clickListenerMap.putAll(map)
    }

    /**
     * Null when no MemberQRCode button was added or its view is of another class.
     */
    fun getMemberQRCodeView() = buttonViewMap[ToolbarType.Main.MemberQRCode] as? VipQrCodeView

    fun updatePointInfo(type: ToolbarType.Main.PointInfoMain, member: MemberModel?, pointInfo: PointInfo?) {
        val level: Int? = member?.level

        val view = buttonViewMap[type]
        if (view is ToolbarPointInfoView) {
            val binding = view.binding
            // If the level is unchanged, only the animation restarts. On a change, a new shimmer
            // is built: levels 4 and 8 use ShimmerDrawable, and any other level, null included,
            // uses ShimmerDrawableAlt. Going from 4 to 8 still builds a fresh drawable because
            // lastValue differs.
            when (view.lastValue) {
                level -> view.updateAnimation()
                else -> {
                    view.lastValue = level
                    val shimmer = if (level == 4 || level == 8) {
                        ShimmerDrawable()
                    } else {
                        ShimmerDrawableAlt()
                    }

                    (binding.root.background as? Animatable)?.stop()
                    // The old background's animation was stopped just above before this
                    // replacement.
                    binding.root.background = shimmer

                    view.updateAnimation()
                }
            }
            // Points are refreshed on every call whether or not the level changed, and a null
            // pointInfo passes nulls.
            view.setPointInfo(
                earned = pointInfo?.totalAvailablePoints,
                willExpire = pointInfo?.nearExpiringPoints,
            )
        }
    }

    companion object {
        fun performButtonClick(view: ToolbarView, type: ToolbarType, parentView: ViewGroup) {
            // The parent view is handed to the listener as the clicked view, and a type with no
            // listener is ignored.
            view.clickListenerMap[type]?.onClick(parentView)
        }
    }
}
