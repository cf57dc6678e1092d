/*
 * Shows a line of earned points, an optional line of expiring points and a logo that scales with
 * the earned line's auto-sized text. The init block inflates the layout, builds the binding by
 * hand and keeps the logo's layout-param size as the base for every resize. The attach, detach and
 * visibility callbacks all route through updateAnimation, so the root's animated background runs
 * only while the view is shown.
 */
package app.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.pelnotro.loyalty.databinding.ToolbarPointInfoBinding
import app.download.BaselineScaleSpan
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.runWhenLaidOut
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R

class ToolbarPointInfoView(
    context: Context
) : FrameLayout(context, null, 0) {

    val binding: ToolbarPointInfoBinding
    /**
     * Base logo size; each resize scales from it, so repeated setPointInfo calls do not compound.
     */
    private val width: Int
    private val height: Int

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_toolbar_point_info_main, this, false
        )
        addView(view)

        // Builds the exception for a required child that findViewById did not find, naming the
        // resource in the message.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id))
        )

        val imgPointLogo = view.findViewById<AppCompatImageView>(R.id.img_point_logo)
            ?: throw missingView(R.id.img_point_logo)
        val tvEarnedPoint = view.findViewById<AppCompatTextView>(R.id.tv_earned_point)
            ?: throw missingView(R.id.tv_earned_point)
        val tvWillExpirePoint = view.findViewById<AppCompatTextView>(R.id.tv_will_expire_point)
            ?: throw missingView(R.id.tv_will_expire_point)
        val tvPointFormatHint = view.findViewById<AppCompatTextView>(R.id.tv_point_format_hint)
            ?: throw missingView(R.id.tv_point_format_hint)

        binding = ToolbarPointInfoBinding(
            view as LinearLayoutCompat,
            imgPointLogo,
            tvEarnedPoint,
            tvWillExpirePoint,
            tvPointFormatHint,
        )
        width = imgPointLogo.layoutParams.width
        height = imgPointLogo.layoutParams.height
    }

    // Ratio of the current text size to the auto-size maximum, clamped to [0, 1].
    private fun TextView.getAutoScaleFactor(): Float {
        // Example: a 39 px text size against a 52 px maximum gives 0.75; a non-positive maximum
        // returns 1, leaving the logo at its base size.
        val maxTextSize = TextViewCompat.getAutoSizeMaxTextSize(this)
        if (maxTextSize <= 0) {
            return 1f
        }
        val scaleRange = textSize / maxTextSize
        return scaleRange.coerceIn(0f, 1f)
    }

    fun setPointInfo(earned: Double?, willExpire: Double?) {
        // A null earned value shows "--"; the number is bold red with a space each side, between a
        // label and unit both given BaselineScaleSpan(0.8125f).
        val earnedString = earned?.formatPlainDecimal() ?: "--"
        binding.tvEarnedPoint.text = SpannableStringBuilder().append(
            buildSpan(
                context.getString(R.string.main_point_info_earned),
                BaselineScaleSpan(0.8125f),
            )
        ).append(
            buildSpan(" $earnedString ", ForegroundColorSpan(0xFFEE2E24.toInt()), StyleSpan(Typeface.BOLD))
        ).append(
            buildSpan(context.getString(R.string.point), BaselineScaleSpan(0.8125f))
        )

        // A null, zero or negative amount hides the line; otherwise the value comes first, then
        // the description scaled by 0.8666667.
        if (willExpire == null || willExpire <= 0) {
            binding.tvWillExpirePoint.setGone()
        } else {
            binding.tvWillExpirePoint.text = buildSpan(
                context.getString(R.string.main_point_info_format_will_expire),
                BaselineScaleSpan(0.8666667f),
            ).let { description ->
                val value = willExpire.formatPlainDecimal().plus(" ")
                SpannableStringBuilder().append(value).append(description)
            }
            binding.tvWillExpirePoint.showIfNotVisible()
        }

        // The resize runs through runWhenLaidOut so the text size is read after the new text is
        // laid out; with scale 0.75 a 48x48 logo becomes 36x36.
        binding.root.runWhenLaidOut {
            val scale = binding.tvEarnedPoint.getAutoScaleFactor()
            binding.imgPointLogo.updateLayoutParams {
                // Inside updateLayoutParams width and height name the params' own fields, so the
                // saved base needs this@ToolbarPointInfoView; toInt truncates, so 48 × 0.7 gives
                // 33.
                width = (this@ToolbarPointInfoView.width * scale).toInt()
                height = (this@ToolbarPointInfoView.height * scale).toInt()
            }
        }
    }

    /**
     * Applies every given span over the whole text; INCLUSIVE_EXCLUSIVE lets text inserted at the
     * start take the spans too.
     */
    private fun buildSpan(text: String, vararg spans: Any): SpannableString {
        return SpannableString(text).apply {
            for (span in spans) {
                setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
        // A second check is posted to the root's message queue so it runs again once the current
        // attach pass has finished.
        binding.root.post { updateAnimation() }
    }

    override fun onDetachedFromWindow() {
        (binding.root.background as? Animatable)?.stop()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateAnimation()
    }

    fun updateAnimation() {
        val background = binding.root.background as? Animatable ?: return
        // isShown needs this view and every ancestor visible and attached, so the animation also
        // stops when any parent is hidden.
        if (windowVisibility == View.VISIBLE && isShown) {
            background.start()
        } else {
            background.stop()
        }
    }

    var lastValue: Int? = -1
}
