package app.callbacks

import app.base.ShareBaseFragment
import app.viewmodel.ShareViewModel
import app.viewmodel.festiveEGiftingCoroutine
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import retrofit2.Response

/*
 * The share confirm dialogs of this package reach the share screen's view model under these
 * names. A share is confirmed by asking for the OTP of its share type; the screen's OTP observer
 * then sends the share itself. A festive e-gift share first loads the festive e-gifting list.
 */

internal fun ShareBaseFragment.getShareViewModel() = shareViewModel

internal fun ShareViewModel.getShareModel() = getSelectedShare()

internal fun ShareViewModel.currentShareModel() = getSelectedShare()

internal fun ShareViewModel.requestShare(shareType: Int) = startRequestOTPRequest(shareType)

internal fun ShareViewModel.shareByType(shareType: Int) = startRequestOTPRequest(shareType)

internal val ShareViewModel.shareRequest get() = festiveEGiftingListWrapper

internal val ShareViewModel.sendGiftRequest get() = festiveEGiftingListWrapper

internal suspend fun ShareViewModel.sendEGifting() = festiveEGiftingCoroutine()

internal fun <T> RestfulAPIWrapper<T>.startRequest(block: suspend () -> Response<T>) = startRequest(request = block)

/** Marks a share as being processed (ShareViewModel.busy). */
internal fun ShareViewModel.setProcessing(processing: Boolean) {
    busy = processing
}
