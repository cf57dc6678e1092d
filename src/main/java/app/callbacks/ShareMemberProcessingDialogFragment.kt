/*
 * Non-full-screen dialog that shows a share-member processing message. Once the activity is
 * created, it hides the WhatsApp row, sets the donation confirmation text and attaches
 * ShareMemberCallback to the action button. BindingFactory creates the binding through
 * DialogShareMemberProcessingBinding.bind.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import app.base.BaseDialogFragment
import app.base.ShareDialogHelper
import com.pelnotro.loyalty.databinding.DialogShareMemberProcessingBinding
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R

class ShareMemberProcessingDialogFragment :
    BaseDialogFragment(R.layout.dialog_share_member_processing) {

    private val binding by viewBindingOf(BindingFactory)
    var viewModel: ShareDialogHelper? = null

    /**
     * Setup runs here, after the view exists, so the bound views can be changed safely.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.llWhatsapp.setGone()
        binding.tvConfirmMsg.text = getString(R.string.donation_confirm_msg)
        binding.btnAction.setOnClickAction(ShareMemberCallback(this))
    }

    override fun isFullScreen(): Boolean = false

    private object BindingFactory : (View) -> DialogShareMemberProcessingBinding {
        override fun invoke(view: View): DialogShareMemberProcessingBinding = DialogShareMemberProcessingBinding.bind(view)
    }


}
