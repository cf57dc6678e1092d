package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.point.DrateTecNavigationAction
import app.point.PointRewardRedeemSuccessCallbacks
import app.toolbar.ToolbarView
import app.ui.view.AppToolbarContextAction
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.databinding.LayoutAppToolbarBinding
import com.pelnotro.loyalty.R

/**
 * Toolbar of the secondary screens: a leading back button and optional close and cart buttons.
 * Each button emits an [AppToolbarEvent]; BACK navigates up unless the screen sets its own action.
 * While the toolbar is attached, the main drawer is locked.
 */
class AppToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ToolbarView(context, attrs, 0) {

    enum class Leading { NONE, BACK, INVISIBLE }

    /** The name some screens use for [Leading]'s values. */
    object LeadingType {
        @JvmField val NONE = Leading.NONE
        @JvmField val BACK = Leading.BACK
        @JvmField val INVISIBLE = Leading.INVISIBLE
    }

    val binding = LayoutAppToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    private val eventActions = HashMap<AppToolbarEvent, () -> Any?>()

    var leading: Leading = Leading.BACK
        set(value) {
            field = value
            binding.ivLeading.visibility = when (value) {
                Leading.NONE -> View.GONE
                Leading.BACK -> View.VISIBLE
                Leading.INVISIBLE -> View.INVISIBLE
            }
        }

    override var title: CharSequence?
        get() = binding.tvTitle.text
        set(value) { binding.tvTitle.text = value }

    override var backImage: Int = R.drawable.toolbar_back
        set(value) {
            field = value
            binding.ivLeading.setImageResource(value)
        }

    /** The leading button's mode, for callers that set it by function. */
    @JvmName("applyLeading")
    fun setLeading(value: Leading) {
        leading = value
    }

    /** Title shown in the middle of the toolbar (a web page's title, for example). */
    fun setCenterTitle(text: String?) {
        title = text
    }

    init {
        setFullHeight(binding.statusBarPlaceholder)
        eventActions[AppToolbarEvent.BACK] = AppToolbarContextAction(this)
        binding.ivLeading.setOnClickListener { onEvent(AppToolbarEvent.BACK) }
        binding.ivClose.setOnClickListener { onEvent(AppToolbarEvent.CLOSE) }
        binding.ivCart.setOnClickListener { onEvent(AppToolbarEvent.CART) }
    }

    /** Replaces the action of [event]; the close and cart buttons show once they have one. */
    fun setEventAction(event: AppToolbarEvent, action: () -> Any?): AppToolbar {
        eventActions[event] = action
        when (event) {
            AppToolbarEvent.CLOSE -> binding.ivClose.visibility = View.VISIBLE
            AppToolbarEvent.CART -> binding.ivCart.visibility = View.VISIBLE
            else -> Unit
        }
        return this
    }

    private fun onEvent(event: AppToolbarEvent) {
        eventActions[event]?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PointRewardRedeemSuccessCallbacks(1, this).invoke()
    }

    override fun onDetachedFromWindow() {
        DrateTecNavigationAction(1, this).invoke()
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
