package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import app.base.BaseDialogFragment
import app.base.ShareDataCache
import com.pelnotro.loyalty.databinding.DialogShareMemberProcessingBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import app.callbacks.ShareMemberProcessingCallback

/**
 * btnAction dismisses; llWhatsapp shares the data held by [factory] through WhatsApp first.
 */
class ShareToMemberProcessingDialogFragment : BaseDialogFragment(R.layout.dialog_share_member_processing) {

    private val binding by viewBindingOf(DialogShareMemberProcessingBinding::bind)

    @JvmField
    var factory: ShareDataCache? = null

    override fun isFullScreen(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnAction.setOnClickAction { dismiss() }
        binding.llWhatsapp.setOnClickAction {
            ShareMemberProcessingCallback(this, 0).invoke()
        }
    }

    /** The server has made the share once this dialog shows: closing it reports the success, so the screen leaves share mode. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        factory?.binding?.shareViewModel?.setShareSuccess(true)
    }
}
