/*
 * Shows a dialog with an optional icon, a message and two stacked buttons, all filled from
 * navigation arguments. The layout is bound through the nested ViewBinder, and args is parsed
 * lazily from the fragment's Bundle. onSetupViews copies args into the views and gives each button
 * its own result object built from this fragment. Bottom-button styling is applied only when the
 * caller passed something other than -1.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.databinding.DialogTwoVerticalButtonBinding
import app.callbacks.BottomButtonDialogResult
import app.callbacks.TopButtonDialogResult
import app.callbacks.TwoVerticalButtonDialogFragmentArgs
import androidx.navigation.NavArgsLazy as LazyArgs
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.callbacks.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.google.android.material.button.MaterialButton

class TwoVerticalButtonDialogFragment : BaseDialogFragment(R.layout.dialog_two_vertical_button) {
    /**
     * FACTORY turns the root view into the binding and throws if a required child is missing.
     */
    val binding by viewBindingOf(ViewBinder.FACTORY)
    /**
     * Parsed from the Bundle on first access and then cached; a fragment created without arguments
     * throws IllegalStateException instead of using defaults.
     */
    val args by LazyArgs(TwoVerticalButtonDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onSetupViews() {
        // Configure Icon
        binding.ivIcon.run {
            // 0 is never a valid resource id, so it means no icon, and the ImageView is taken out
            // of the layout instead of leaving an empty slot.
            if (args.iconRes != 0) {
                setImageDrawable(requireContext().getDrawable(args.iconRes))
                showIfNotVisible()
            } else {
                setGone()
            }
        }

        binding.tvMessage.text = args.content
        binding.btnTop.text = args.topBtnText
        binding.btnBottom.text = args.bottomBtnText

        binding.btnTop.setOnClickAction(TopButtonDialogResult(this, 0))
        binding.btnBottom.setOnClickAction(BottomButtonDialogResult(this, 0))

        // -1 keeps the layout's own background; any other value is used as a drawable resource id.
        if (args.bottomButtonBackgroundDrawable != -1) {
            binding.btnBottom.setBackgroundResource(args.bottomButtonBackgroundDrawable)
        }

        if (args.bottomButtonTextColor != -1) {
            // getColor looks the value up as a color resource id, so a raw color value fails the
            // lookup with NotFoundException.
            binding.btnBottom.setTextColor(requireContext().getColor(args.bottomButtonTextColor))
        }
    }

    override fun isFullScreen(): Boolean = false

    /**
     * Each child is found by id and cast to its type: a missing view throws NullPointerException
     * naming its id, a wrong type or a non-LinearLayout root throws ClassCastException. Arguments
     * follow the constructor's order: bottom button, top button, icon, message.
     */
    class ViewBinder : (View) -> DialogTwoVerticalButtonBinding {
        override fun invoke(view: View): DialogTwoVerticalButtonBinding {
            return DialogTwoVerticalButtonBinding(
                view as LinearLayout,
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.btn_bottom) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.btn_bottom)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.btn_top) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.btn_top)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_icon) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_icon)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.tv_message) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.tv_message)}"))
        }

        companion object {
            @JvmField val FACTORY = ViewBinder()
        }

    }
}
