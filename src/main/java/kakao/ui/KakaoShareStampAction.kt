/*
 * Handles a fragment result that carries a stamp quantity by preparing a Kakao stamp share. It
 * reads the event's activity data from the fragment's nav args and builds one StampItem inside a
 * ShareModel. It then stores that model in the share view model and starts loading the charity
 * list. Nothing happens when the activity data or its stamp id is null.
 */
package kakao.ui

import android.os.Bundle
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment

class KakaoShareStampAction(private val fragment: KakaoEventFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, data: Bundle) {

        // A result bundle without this key reads as a quantity of 0.
        val stampQuantity = data.getInt("BUNDLE_KEY_STAMP_QUANTITY")
        val activityData = fragment.navArgs.activityData
        val activityStampId = activityData?.activityInfo?.activityStampID
        val shareData = if (activityData == null || activityStampId == null) {
            null
        } else {
            val currentTotal = fragment.activityViewModel.pendingStampCount
            val rawTitle    = activityData.stampTitle_EN.pickByLanguage(activityData.stampTitle)
            // This is the count left after sharing. For example, with 10 pending stamps and 3
            // shared, the item reports 7.
            val newTotal  = currentTotal - stampQuantity
            val rawLogo     = activityData.stampCardImage.pickByLanguage(activityData.stampCardImage).orEmpty()
            val rawIcon     = activityData.activityInfo?.stampIconImage.pickByLanguage(activityData.activityInfo?.stampIconImage).orEmpty()

            // Build the StampItem
            val stampItem = ShareDrateTecRequest.StampItem(
                activityStampId,
                stampQuantity,
                rawLogo,
                newTotal,
                0,
                0,
                rawIcon,
                true,
            )

            // The share list holds a single pair: the localized stamp title, or an empty string,
            // with the shared quantity.
            ShareModel(
                shareType     = ShareType.STAMP.type,
                sendStamps    = arrayListOf(stampItem),
                sendGifts     = null,
                shareItemList = arrayListOf(rawTitle.orEmpty() to stampQuantity)
            )
        }
        shareData?.let {
            fragment.shareViewModel.setSelectedShare(it.apply {
                isKakao = true
            })
            // The charity list request starts only after the share is selected, and only when a
            // share model was built.
            fragment.shareViewModel.charityListWrapper.startRequest { APIManager.getCharityList() }
        }


    }
}
