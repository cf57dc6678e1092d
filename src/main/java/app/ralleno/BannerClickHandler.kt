/*
 * Opens a dialog in the product-detail fragment when a multimedia banner item is tapped, chosen by
 * the item's type code. Type 1 shows a zoomable image dialog that gets the image URL under the
 * "url" argument key. Type 2 shows a YouTube dialog built from the item's youtube id.
 */
package app.ralleno

import android.os.Bundle
import app.callbacks.YoutubeDialogFragmentArgs
import com.pelnotro.loyalty.data.model.MultiMediaBanner
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

class BannerClickHandler(
    private val fragment: ElvaToProductDetailFragment
) : MultiMediaBannerView.BannerItemClickListener<MultiMediaBanner> {

    override fun onItemClick(itemModel: MultiMediaBannerModel<MultiMediaBanner>) {
        // Any other type, including a null type, matches no branch, so the tap does nothing.
        when (itemModel?.itemType) {
            1 -> {
                ZoomImageDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", itemModel?.image)
                    }
                    // The dialog goes on the fragment's child fragment manager, so it is tied to
                    // that fragment rather than the activity; no tag is given.
                    show(fragment.childFragmentManager, null)
                }
            }

            2 -> {

                YoutubeDialogFragment().apply {
                    arguments = YoutubeDialogFragmentArgs(
                        itemModel?.data?.youtubeId
                    ).toBundle()
                    show(fragment.childFragmentManager, null)
                }
            }
        }
    }
}
