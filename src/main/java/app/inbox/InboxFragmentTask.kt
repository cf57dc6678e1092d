/*
 * Carries out the UI work for a finished request, chosen by kind. Kind 0 fills InboxFragment's
 * adapter with the received messages and, when the screen was opened with a fcmPushQueueInfoId
 * argument, opens the matching message once. Any other kind treats the result as a festive e-gift
 * share. It removes the shared vouchers from the voucher list and hides the loading overlay. It
 * then either sends the gift link through WhatsApp or shows the member processing dialog with the
 * share details. The fragment and response are cast to the types each kind expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.inbox

import android.os.Bundle
import android.os.Parcelable
import app.base.BaseFragment
import app.base.BaseActivity
import app.base.ShareBaseFragment
import app.viewmodel.ShareViewModel
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.ralleno.TrackedPair
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.MessagesListResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberProcessingDialogFragment
import com.pelnotro.loyalty.ui.fragment.inbox.InboxFragment
import java.io.Serializable

/** The activity's loading overlay around a share request. */
private fun ShareBaseFragment.showLoading(show: Boolean) {
    (activity as? BaseActivity)?.updateLoading(if (show) Status.LOADING else Status.SUCCESS, LoadingType.OneTime)
}

/** A non-member gets the festive gift through a WhatsApp message with its link. */
private fun ShareBaseFragment.shareToNonMember(response: ShareFestiveEGiftingResponse) = shareToWhatsappForFestiveGift(response)

/** The share being sent, and whether the greeting card was skipped (ShareViewModel.busy). */
private val ShareViewModel.shareModel get() = getSelectedShare()
private val ShareViewModel.isSkip get() = busy

/**
 * As a no-argument function type, a task can be built now and run later; invoke returns Unit once
 * its side effects are done.
 */
class InboxFragmentTask(
    private val kind: Int,
    private val resource: Resources<*>,
    private val fragment: BaseFragment,
) : () -> Any {
    // kind 0 handles the inbox message list, any other value the festive e-gift share result
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                resource.response?.let { response ->
                    fragment as InboxFragment
                    val data = (response as MessagesListResponse).data
                    data?.let { messageList ->
                        fragment.adapter.setList(messageList)

                        val fcmPushQueueInfoId = fragment.arguments?.getString("fcmPushQueueInfoId")
                        fcmPushQueueInfoId?.let { queueInfoId ->
                            fragment.arguments?.remove("fcmPushQueueInfoId")

                            val message = messageList.find {
                                // The String id is compared as a number: "42" matches the message
                                // whose fcmPushQueueInfoId is 42.
                                it.fcmPushQueueInfoId == queueInfoId.toIntOrNull()
                            }
                            message?.let { m ->
                                fragment.navigateToDetail(m)
                            }
                        }
                    }
                }
            }
            else -> {
                val shareFragment = fragment as ElvaToRedeemVoucherListFragment
                val response = resource.response as ShareFestiveEGiftingResponse?
                if (response != null) {
                    val adapter = shareFragment.voucherAdapter
                    val removedPositions = ArrayList<Int>()
                    for (voucher in adapter.getSelectedVouchers()) {
                        val position = adapter.data.indexOfFirst {
                            it.distributionId == voucher.distributionId
                        }
                        // A selected voucher that is no longer in data is skipped and gets no
                        // removal notification.
                        if (position != -1) {
                            adapter.data.removeAt(position)
                            adapter.selections.remove(voucher.distributionId)
                            removedPositions.add(position)
                        }
                    }
                    // removals are notified in the order they were made
                    for (position in removedPositions) {
                        // Each index is recorded after the earlier removals, so replaying the
                        // indexes keeps the adapter consistent. With data [A, B, C] and A and C
                        // selected, index 0 is removed, then index 1, and the notifications are 0
                        // then 1.
                        adapter.notifyItemRemoved(position)
                    }
                    shareFragment.showLoading(false)
                    if (shareFragment.shareViewModel.shareModel?.shareToNonMember == true) {
                        shareFragment.shareToNonMember(response)
                    } else {
                        val dialog = FestiveShareToMemberProcessingDialogFragment()
                        // If no share is selected, the dialog is still shown, only without
                        // arguments.
                        shareFragment.shareViewModel.shareModel?.let { item ->
                            val eGiftingTemplateUrl = response.eGiftingTemplateUrl
                            val isSkip = shareFragment.shareViewModel.isSkip
                            val bundle = Bundle()
                            // The item is stored as Parcelable when ShareModel implements that
                            // type, otherwise as Serializable. If it implements neither, the
                            // exception is thrown before the dialog is shown.
                            if (Parcelable::class.java.isAssignableFrom(ShareModel::class.java)) {
                                bundle.putParcelable("item", item as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(ShareModel::class.java)) {
                                    throw UnsupportedOperationException(ShareModel::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("item", item as Serializable)
                            }
                            bundle.putInt("festiveGiftPosition", -1)
                            bundle.putString("eGiftingTemplateUrl", eGiftingTemplateUrl)
                            bundle.putBoolean("isSkip", isSkip)
                            dialog.arguments = bundle
                        }
                        dialog.listener = TrackedPair(shareFragment, response)
                        dialog.show(shareFragment.childFragmentManager, null)
                    }
                }
            }
        }
        return Unit
    }
}
