/*
 * Shows a non-cancelable confirmation dialog for sharing stamps, gifts or pre-order items to a
 * member, built from the navigation argument's item. onActivityCreated fills in the recipient's
 * name and phone. It then uses the share type to choose the list adapter, its rows and the action
 * button text. A type that matches none of the three branches leaves the list without an adapter
 * and the button with its layout text. Both buttons are wired last.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ShareGiftAdapter
import app.adapter.ShareStampAdapter
import app.adapter.ElvaToShareAdapter
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.databinding.DialogShareMemberBinding
import app.callbacks.ShareToMemberDialogArgs
import com.pelnotro.loyalty.ui.dialog.attachLayoutListener
import app.ui.helpers.dpToPx
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.base.ShareDialogRefs
import app.callbacks.DialogActionTask
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ShareType

class ShareToMemberDialogFragment : BaseDialogFragment(R.layout.dialog_share_member) {

    private val binding by viewBindingOf(DialogShareMemberBinding::bind)

    @JvmField
    var factory: ShareDialogRefs? = null
    private val args by navArgs<ShareToMemberDialogArgs>()

    override fun isFullScreen(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back press and outside taps cannot close the dialog, so the two buttons are the only
        // ways out.
        isCancelable = false

        val shareData = args.item

        // share_to and share_mobile are format patterns whose placeholders take the recipient's
        // name and phone.
        binding.tvName.text = String.format(getString(R.string.share_to), shareData.name)
        binding.tvMobile.text = String.format(getString(R.string.share_mobile), shareData.mobilePhone)

        when (shareData.shareType) {
            ShareType.STAMP.type -> {
                // Kakao stamp shares change the button label and hide the share image in each row.
                if (shareData.isKakao) {
                    binding.btnAction.text =
                        requireContext().getString(R.string.citi_points_conversion_confirm)
                }
                val adapter = ShareStampAdapter(hideShareImage = shareData.isKakao)
                adapter.setList(shareData.sendStamps)
                binding.rvList.run {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
            }
            ShareType.GIFT.type -> {
                val adapter = ShareGiftAdapter(R.layout.holder_share_gift)
                // one entry per gift id, carrying how many of that gift are shared
                adapter.setList(
                    shareData.sendGifts?.groupBy { it.giftId }?.map {
                        // Example: gifts with ids 7, 7, 9 give two rows, the first id-7 gift with
                        // SendQty 2 and the id-9 gift with SendQty 1; a null sendGifts passes null
                        // to setList.
                        it.value.first()
                            .copy(SendQty = it.value.size)
                    }?.toMutableList()
                )
                binding.btnAction.text = requireContext().getString(R.string.citi_points_conversion_confirm)
                binding.rvList.run {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
            }
            ShareType.SHOP_EASY.type -> {
                binding.btnAction.text = requireContext().getString(R.string.otp_next)
                val adapter = ElvaToShareAdapter()
                // Rows are built only when there is exactly one share item per gift; a null
                // sendGifts or a length mismatch gives a null list.
                val listData =
                    if (shareData.sendGifts?.size == shareData.shareItemList.size) {
                        // pair each gift with the share item at the same position, then group by item name
                        shareData.sendGifts?.mapIndexed { index, item ->
                            Pair(item, shareData.shareItemList[index])
                        }.orEmpty().let { shareItemRops ->
                            shareItemRops.groupBy { it.second.first }.mapTo(mutableListOf()) {
                                // Each row holds the item name with its group size, plus that
                                // group's first gift; e.g. names X, X, Y give (X, 2) with the
                                // first gift and (Y, 1) with the third.
                                Pair(Pair(it.key, it.value.size), it.value[0].first)
                            }
                        }
                    } else {
                        null
                    }
                adapter.setList(listData)
                binding.rvList.run {
                    // Only this branch attaches the layout listener and resets spacing to no
                    // padding and a 20 dp top margin, which is set back through layoutParams so
                    // the view lays out again.
                    attachLayoutListener(list = this)
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    setPadding(0, 0, 0, 0)
                    lp.setMargins(0, requireContext().dpToPx(20).toInt(), 0, 0)
                    layoutParams = lp
                }
            }
        }

        // Confirm goes on to the share by its type; cancel just closes the dialog.
        binding.btnAction.setOnClickAction { DialogActionTask(this, 0).invoke() }

        binding.btnCancel.setOnClickAction {
            dismiss()
        }
    }
}
