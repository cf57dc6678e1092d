/*
 * A dialog built on dialog_point_share_processing and bound through PointShareProcessingBinder,
 * with WhatsApp and cancel buttons.
 */
package app.callbacks

import com.pelnotro.loyalty.R

import app.base.BaseDialogFragment
import app.base.ShareDataHolder
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class PointShareProcessingDialog : BaseDialogFragment(R.layout.dialog_point_share_processing) {
    private val binding by viewBindingOf(PointShareProcessingBinder)

    var viewModelFactory: ShareDataHolder? = null

    /**
     * Always false for this dialog.
     */
    val shouldFetchAllInitialData: Boolean
        get() = false

    override fun onSetupViews() {
        // Back presses and outside touches do not close the dialog, so the cancel button is the
        // only shown way to dismiss it.
        isCancelable = false
    }

    override fun onLoadData() {
        binding.btnWhatsapp.setOnClickAction {
            viewModelFactory?.let { _ -> }
        }
        binding.btnCancel.setOnClickAction {
            // on cancel dialog
            dismiss()
        }
    }
}
