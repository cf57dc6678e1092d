/*
 * Opens a dialog for a tapped banner item in the product detail. Item type 1 shows the item's
 * image URL in a zoom dialog, and type 2 opens a YouTube dialog with the item's video id. Any
 * other type, or a null type, does nothing, and both dialogs are attached to the fragment's child
 * fragment manager.
 */
package kakao.ui

import android.os.Bundle
import app.callbacks.YoutubeDialogFragmentArgs
import com.pelnotro.loyalty.data.api.model.RedemptionActivityDetailModel
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoProductDetailFragment

class MediaBannerClickListener(private val fragment : KakaoProductDetailFragment) : MultiMediaBannerView.BannerItemClickListener<RedemptionActivityDetailModel.DetailResources?> {

    override fun onItemClick(model: MultiMediaBannerModel<RedemptionActivityDetailModel.DetailResources?>) {
        model?.itemType?.let {
            when(it) {
                // photo
                1 -> {
                    ZoomImageDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", model.image)
                        }
                    }.show(fragment.childFragmentManager, null)
                }
                // video
                2 -> {
                    YoutubeDialogFragment().apply {
                        // A null youtubeId is passed into the dialog arguments unchanged.
                        arguments = YoutubeDialogFragmentArgs(model.data?.youtubeId).toBundle()
                    }.show(fragment.childFragmentManager, null)
                }
                else -> {}
            }
        }
    }
}
