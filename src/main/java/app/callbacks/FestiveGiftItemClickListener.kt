/*
 * Handles taps on child views of a festive gift list row, looking the tapped item up by position
 * in the held adapter and casting it to GetFestiveEGiftingListItem. The play icon and the image
 * open a YouTube dialog built from the item's videoSuffix. The select button writes the item's
 * media kind into the fragment's message.
 */
package app.callbacks

import android.view.View
import app.adapter.FestiveElvaToShareAdapter
import app.ui.helpers.showDialogOnce
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment

class FestiveGiftItemClickListener(
    val adapter: FestiveElvaToShareAdapter,
    val fragment: FestiveShareToMemberDialogFragment
) : com.chad.library.adapter.base.listener.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {

            R.id.iv_play, R.id.iv_festive_gift_image -> {
                with(this.adapter.data[position] as GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem) {
                    // Non-video items do nothing when their image is tapped.
                    if (isVideo()) {
                        val args =
                            YoutubeDialogFragmentArgs(videoSuffix).toBundle()
                        val dialog = YoutubeDialogFragment()
                        dialog.arguments = args
                        dialog.showDialogOnce(
                            fragment.childFragmentManager,
                            "DIALOG_TAG_ZOOM_IMAGE"
                        )
                    }
                }
            }

            R.id.selectBtn -> {
                with(this.adapter.data[position] as GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem) {
                    // The video check runs first, so a video item with a .gif URL still yields
                    // "video". Matching ignores case, so "card.GIF" gives "gif". Both .jpg and
                    // .png give "png", and "card.jpeg" matches no branch and gives "".
                    fragment.message = when {
                        isVideo() -> "video"
                        eGiftTemplateUrl.endsWith(".gif", true) -> "gif"
                        eGiftTemplateUrl.endsWith(".jpg", true) || eGiftTemplateUrl.endsWith(".png", true) -> "png"
                        else -> ""
                    }
                }
            }
        }
    }

}
