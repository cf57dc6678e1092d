/*
 * Shows a non-cancelable dialog for a recipient, whose name and phone appear as given, with a
 * title chosen by share type. onActivityCreated builds a header view and a list adapter as one
 * pair. Pre-order shares get grouped gift rows, gift shares get one row per item name with a
 * count, and stamp shares list each item with its stamp icon. The header is measured before
 * attachLayoutListener receives it with the list, and the adapter and layout manager are set after
 * that.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NonMemberShareAdapter
import app.adapter.ElvaToShareAdapter
import app.base.BaseDialogFragment
import app.base.ShareDialogRefs
import com.pelnotro.loyalty.databinding.DialogShareNonMemberBinding
import app.callbacks.ShareToNonMemberDialogArgs
import com.pelnotro.loyalty.ui.dialog.attachLayoutListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import app.callbacks.DeferredActionHandler
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * WhatsApp asks the share fragment held by [factory] to share, then dismisses; cancel only
 * dismisses.
 */
class ShareToNonMemberDialogFragment : BaseDialogFragment(R.layout.dialog_share_non_member) {

    private val binding by viewBindingOf(DialogShareNonMemberBinding::bind)

    @JvmField
    var factory: ShareDialogRefs? = null
    /**
     * Alias of factory: reading or writing callback reads or writes the same field.
     */
    var callback: ShareDialogRefs?
        get() = factory
        set(value) { factory = value }
    private val args by navArgs<ShareToNonMemberDialogArgs>()

    override fun isFullScreen(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false

        val shareData = args.item

        when (shareData.shareType) {
            ShareType.GIFT.type -> {
                binding.tvTitle.text = getString(R.string.share_not_vip_ecoupon)
            }
            ShareType.STAMP.type -> {
                // Only the first stamp's fromKakao picks the Kakao title; a null or empty stamp
                // list falls through to the plain title.
                if (!args.item.sendStamps.isNullOrEmpty() && args.item.sendStamps?.get(0)?.fromKakao == true)
                    binding.tvTitle.text = getString(R.string.kakao_share_not_vip_dratetec)
                else
                    binding.tvTitle.text = getString(R.string.share_not_vip_dratetec)
            }
            ShareType.SHOP_EASY.type -> {
                binding.tvTitle.text = getString(R.string.pre_order_share_not_vip)
            }
        }

        binding.tvName.text = shareData.name
        binding.tvMobile.text = shareData.mobilePhone

        // the header view to measure and the adapter for the share item list
        val shareCategoryDetails = if (args.item.shareType == ShareType.SHOP_EASY.type) {
            val adapter = ElvaToShareAdapter()
            // Rows are built only when gifts and share items have the same count; a null sendGifts
            // or a mismatch leaves a null list.
            val listData =
                if (args.item.sendGifts?.size == args.item.shareItemList.size) {
                    // pair each gift with the share item at the same position, then group by item name
                    args.item.sendGifts?.mapIndexed { index, item ->
                        Pair(
                            item,
                            args.item.shareItemList[index]
                        )
                    }.orEmpty().let { shareItemRops ->
                        shareItemRops.groupBy { it.second.first }.mapTo(mutableListOf()) {
                            // Example: item names X, X, Y give ((X, 2), first gift) and ((Y, 1),
                            // third gift).
                            Pair(Pair(it.key, it.value.size), it.value[0].first)
                        }
                    }
                } else {
                    null
                }
            adapter.setList(listData)

            // Inflated with a null root, so the row view has no parent when it is measured below.
            val parentView =
                LayoutInflater.from(context).inflate(R.layout.holder_elvato_share_item, null)
            Pair<View, BaseQuickAdapter<*, *>>(
                parentView,
                adapter
            )
        } else {
            // Each share item becomes (first, second, icon), where the icon comes from the stamp
            // at the same index and is set only for stamp shares.
            val shareItemList = args.item.shareItemList.mapIndexed { index, it ->
                val stampIcon = if (args.item.shareType == ShareType.STAMP.type) {
                    args.item.sendStamps?.get(index)?.stampIcon
                } else null
                Triple(it.first, it.second, stampIcon)
            }.toMutableList()
            val adapter = NonMemberShareAdapter(args.item.shareType)
            if (args.item.shareType == ShareType.GIFT.type) {
                // The middle slot now holds the group size instead of the item's own second value;
                // e.g. names Cake, Cake, Tea give (Cake, 2, null) and (Tea, 1, null).
                val groupingList = shareItemList.groupBy { it.first }.map {
                    val firstItem = it.value.first()
                    Triple(firstItem.first, it.value.size, firstItem.third)
                }
                adapter.setList(groupingList.toMutableList())
            } else {
                adapter.setList(shareItemList)
            }

            val parentView =
                LayoutInflater.from(context).inflate(R.layout.holder_non_member_share_item, null)
            Pair<View, BaseQuickAdapter<*, *>>(parentView, adapter)
        }

        val parentView = shareCategoryDetails.first
        val adapter: BaseQuickAdapter<*, *> = shareCategoryDetails.second

        // measure(0, 0) passes the UNSPECIFIED spec for both sides, so the row takes its natural
        // size before the listener receives it.
        parentView.measure(0, 0)
        attachLayoutListener(list = binding.rvShareItem, parentView = parentView)
        binding.rvShareItem.run {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            hasFixedSize()
        }
        binding.llWhatsapp.setOnClickAction {
            DeferredActionHandler(this, 0).invoke()
        }

        binding.btnCancel.setOnClickAction {
            dismiss()
        }
    }
}
