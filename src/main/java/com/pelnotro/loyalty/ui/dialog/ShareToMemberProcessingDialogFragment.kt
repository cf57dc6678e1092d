package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import app.base.BaseDialogFragment
import app.base.ShareDataCache
import com.pelnotro.loyalty.databinding.DialogShareMemberProcessingBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import javax.inject.Inject

/**
 * Both btnAction and llWhatsapp only dismiss. Unlike the non-member dialog, no share flag is set
 * before closing.
 */
class ShareToMemberProcessingDialogFragment : BaseDialogFragment(R.layout.dialog_share_member_processing) {

    private val binding by viewBindingOf(DialogShareMemberProcessingBinding::bind)

    @Inject
    lateinit var factory: ShareDataCache

    override fun isFullScreen(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnAction.setOnClickAction { dismiss() }
        binding.llWhatsapp.setOnClickAction {
            dismiss()
        }
    }
}
