/*
 * Shows a non-cancelable confirmation dialog for sharing the stamps in args.item with a charity,
 * using the member share layout. onActivityCreated hides the mobile field, titles the dialog with
 * the charity name, and lists the stamps in a vertical RecyclerView. The action button runs
 * ShareCharityClickCallback with this fragment, and the cancel button only dismisses.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ShareStampAdapter
import app.base.BaseDialogFragment
import app.base.JsonHelper.fromJson as toDataClass
import app.callbacks.ShareToMemberDialogArgs
import app.download.LanguageStore
import app.base.ShareDialogRefs as ShareCallback
import app.callbacks.ShareCharityClickCallback
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.DialogShareMemberBinding

class ShareToCharityDialogFragment : BaseDialogFragment(R.layout.dialog_share_member) {

    private val binding by viewBindingOf(DialogShareMemberBinding::bind)
    private val args by navArgs<ShareToMemberDialogArgs>()

    var shareAdapter: ShareCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog can be closed only with its two buttons; confirm goes on to the share's OTP.
        isCancelable = false

        binding.tvMobile.setGone()

        val stampList = args.item

        // The English charity name is used only when the stored language parses to Language.EN.
        // Any other value, or no stored value, uses name.
        binding.tvName.text = String.format(
            getString(R.string.share_to),
            when (LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { toDataClass(Language::class.java, it) }) {
                Language.EN -> {
                    stampList.charity?.nameEn
                }

                else -> stampList.charity?.name
            }
        )

        // The adapter gets isKakao and the stamp list before it is attached to rvList.
        val listAdapter = ShareStampAdapter(stampList.isKakao).apply {
            setList(stampList.sendStamps)
        }

        binding.rvList.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding.btnAction.setOnClickAction({
            ShareCharityClickCallback(this, 0).invoke()
        })

        binding.btnCancel.setOnClickAction({
            dismiss()
        })
    }

    override fun isFullScreen(): Boolean = false
}
