/*
 * Turns a tap on a home banner into navigation: the tapped index selects a banner, and its
 * category ID, product ID or detail URL is opened, whichever is first to pass the checks below.
 * Categories and products go through NavigationManager, and URLs go through the adapter's
 * LinkRouter.
 */
package app.valbetec

import com.pelnotro.loyalty.data.model.GenericImageModel
import com.pelnotro.loyalty.data.model.ElvaToBanner
import app.download.LinkRouter
import app.download.NavigationManager

class BannerClickListener(
    val adapter: HomeContentSectionAdapter,
    val banners: List<GenericImageModel<ElvaToBanner>>,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        val pos = value
        val click = adapter.contentClickListener
        // An index outside banners throws IndexOutOfBoundsException.
        val banner = banners[pos].data
        val navigations = click
        val landToCategoryId = banner.landToCategoryId
        // A ElvaTo product ID is used ahead of an eShop one when both are set.
        val landToProductId = banner.landToElvaToProductId ?: banner.landToEshopProductId
        val moreDetailUrl = banner.moreDetailUrl
        // 类目优先，其次单品，最后打开 moreDetailUrl
        if (LinkRouter.hasValue(landToCategoryId)) {
            if (landToCategoryId != null) {
                NavigationManager.toElvaToCategoryProducts(landToCategoryId, -1)
            }
        } else if (LinkRouter.hasValue(landToProductId)) {
            if (landToProductId != null) {
                NavigationManager.toElvaToProductDetail(landToProductId, -1)
            }
        } else if (!moreDetailUrl.isNullOrEmpty()) {
            navigations.handleUrl(moreDetailUrl)
        }
    }
}
