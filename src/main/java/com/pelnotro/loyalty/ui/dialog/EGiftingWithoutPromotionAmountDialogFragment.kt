/*
 * Shows a message dialog whose icon, text and up to two buttons all come from EGiftingArgs
 * navigation arguments. The views are filled in onActivityCreated, once the layout is bound. Each
 * shown button closes the dialog the same way, so the caller cannot tell which one was pressed.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogEGiftingWithoutPromotionAmountBinding
import androidx.core.content.ContextCompat
import app.ui.helpers.setGone as hide
import app.ui.helpers.setOnClickAction as onSafeClick
import app.ui.helpers.showIfNotVisible as show
import app.ui.helpers.viewBindingOf
import navargs.EGiftingArgs

class EGiftingWithoutPromotionAmountDialogFragment :
    BaseDialogFragment(R.layout.dialog_e_gifting_without_promotion_amount) {
    private val binding by viewBindingOf(DialogEGiftingWithoutPromotionAmountBinding::bind)
    private val args: EGiftingArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Visibility depends only on showIcon, and iconRes below is applied even while the icon is
        // hidden.
        if (args.showIcon) {
            binding.ivIcon.show()
        } else {
            binding.ivIcon.hide()
        }
        // Zero means no resource was passed, so the view keeps the drawable it already has; for
        // example, showIcon true with iconRes 0 shows that existing image.
        if (args.iconRes != 0) {
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), args.iconRes))
        }

        binding.tvMessage.text = args.message

        val firstButtonText = args.firstButtonText

        // Null and empty text both hide the button, so an empty string drops it just as null does.
        if (firstButtonText.isNullOrEmpty()) {
            binding.btnFirst.visibility = View.GONE
        } else {
            binding.btnFirst.visibility = View.VISIBLE
            binding.btnFirst.text = firstButtonText
        }

        val secondButtonText = args.secondButtonText

        if (secondButtonText.isNullOrEmpty()) {
            binding.btnSecond.visibility = View.GONE
        } else {
            binding.btnSecond.visibility = View.VISIBLE
            binding.btnSecond.text = secondButtonText
        }

        binding.btnFirst.onSafeClick {
            onActionClicked()
        }
        binding.btnSecond.onSafeClick {
            onActionClicked()
        }
    }

    /** Either button closes the dialog. */
    private fun onActionClicked() = dismiss()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
