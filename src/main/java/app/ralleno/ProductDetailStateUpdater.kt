/*
 * Rebuilds the product detail screen state for a chosen product id. The id is looked up in the
 * view model's current product group, as a digital product or as a shop product depending on
 * isDigitalGroup. The product is mapped into a ProductInfo, which replaces the one in
 * detailUiStateLiveData together with the related products from the stored response. Whatever the
 * lookup finds, updateButtonStatus runs last.
 */
package app.ralleno

import app.sorting.ElvaToProductDetailViewModel
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.model.MultiMediaBanner
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import com.pelnotro.loyalty.data.model.ElvaToProductDetailUiState
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import java.math.BigDecimal

class ProductDetailStateUpdater(
    val fragment: ElvaToProductDetailFragment
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val productId = p1 as Int?
        val productModel = fragment.productGroupViewModel
        val uiState = productModel.detailUiStateLiveData
        val responseHolder = productModel.responseHolder
        val group = productModel.productGroup
        // A null group or id skips the state update entirely, but the button status is still
        // refreshed at the end.
        if (group != null && productId != null) {
            if (productModel.isDigitalGroup()) {
                val product = ElvaToProductDetailViewModel.findDigitalProductById(productId, group)
                if (product != null) {
                    val name = product.name ?: ""
                    val headerTitle = product.detailName
                    val desc = product.desc
                    val specialTnc = product.tnc
                    val tncUrl = product.tncUrl
                    val price = product.price
                    // Digital products get exactly one image banner, built from detailImage, which
                    // serves as both the banner image and the model's url argument.
                    val mediaList = listOf(MultiMediaBannerModel(1, MultiMediaBanner(imageUrl = product.detailImage, mediaType = MultiMediaBanner.MediaType.IMAGE.type), product.detailImage))
                    val moreDetailUrl = product.moreDetailUrl
                    val howToUse = product.howToUse
                    val isShowPricePromotion = product.isShowPricePromotion ?: false
                    val howToUseUrl = product.howToUseUrl
                    val hasNoDigitalAttributes = productModel.hasNoDigitalAttributes()
                    // Unlike the shop branch, the stock arguments here are fixed:
                    // Integer.MAX_VALUE where the shop branch passes inventory ?: 1, false for
                    // showInventory and -1 for inventory.
                    var productInfo = ElvaToProductDetailUiState.ProductInfo(2, name, headerTitle, desc, specialTnc, tncUrl, null, price, Integer.MAX_VALUE, false, -1, moreDetailUrl, howToUse, isShowPricePromotion, howToUseUrl, mediaList, hasNoDigitalAttributes)
                    if (productModel.hasNoDigitalAttributes()) {
                        // With no digital attributes and a Custom gift card value selected, the
                        // price is overridden to zero. Any other selection keeps product.price.
                        when (productModel.selectedGiftCardValue) {
                            is ElvaToGiftCardValue.Custom -> productInfo = productInfo.copy(price = BigDecimal.ZERO)
                            else -> {}
                        }
                    }
                    val uiState2 = uiState.value
                    // Only the first five related products are kept. If the current state is null
                    // it stays null.
                    uiState.value = uiState2?.copy(productInfo = productInfo, relatedProducts = responseHolder.wrapper.response?.relatedProducts?.take(5))
                }
            } else {
                val product2 = ElvaToProductDetailViewModel.findElvaToProductById(productId, group)
                if (product2 != null) {
                    logJson("mapShopProductToProductInfo called, product.showInventory : " + product2.showInventory + " , product.inventory : " + product2.inventory, productModel)
                    val name = product2.name ?: ""
                    val detailName = product2.detailName
                    val desc = product2.desc
                    val tnc = product2.tnc
                    val promotionDesc = product2.promotionDesc
                    val price = product2.price
                    // Builds the banners from the product details: nulls are dropped, image
                    // entries become models with 1, video entries become models with 2, and any
                    // other media type is skipped. For example, image, null, video and an unknown
                    // type give two banners. A null details list gives an empty list.
                    val mediaList = product2.elvaToProductDetails?.let { details ->
                        ArrayList<MultiMediaBannerModel<MultiMediaBanner>>().apply {
                            details.filterNotNull().forEach {
                                val type = it?.mediaType
                                val addToBanner = when {
                                    type == MultiMediaBanner.MediaType.IMAGE.type -> MultiMediaBannerModel(1, it, it?.imageUrl)
                                    type == MultiMediaBanner.MediaType.VIDEO.type -> MultiMediaBannerModel(2, it, it?.imageUrl)
                                    else -> null
                                }
                                addToBanner?.let { this@apply.add(it) }
                            }
                        }
                    } ?: emptyList()
                    val moreDetailUrl = product2.moreDetailUrl
                    // A missing inventory becomes 1 in the first stock argument, while the raw
                    // value goes unchanged into the later one. For example, a null inventory gives
                    // 1 and null.
                    val productInfo = ElvaToProductDetailUiState.ProductInfo(1, name, detailName, desc, tnc, null, promotionDesc, price, product2.inventory ?: 1, product2.showInventory, product2.inventory, moreDetailUrl, null, product2.isShowPricePromotion ?: false, null, mediaList, false)
                    val uiState3 = uiState.value
                    // productInfo and relatedProducts are replaced in one copy, so observers of
                    // the live data get a single new value.
                    uiState.value = uiState3?.copy(productInfo = productInfo, relatedProducts = responseHolder.wrapper.response?.relatedProducts?.take(5))
                }
            }
        }
        // Runs on every call, including when the lookup fails, and after any state change above.
        fragment.productGroupViewModel.updateButtonStatus()
    }
}

// The models expose their language-picked texts as get functions; these read them as properties.
private val ElvaToProductGroup.DigitalEShopProduct.name get() = getName()
private val ElvaToProductGroup.DigitalEShopProduct.detailName get() = getDetailName()
private val ElvaToProductGroup.DigitalEShopProduct.desc get() = getDesc()
private val ElvaToProductGroup.DigitalEShopProduct.tnc get() = getTnc()
private val ElvaToProductGroup.DigitalEShopProduct.tncUrl get() = getTncUrl()
private val ElvaToProductGroup.DigitalEShopProduct.howToUse get() = getHowToUse()
private val ElvaToProductGroup.DigitalEShopProduct.howToUseUrl get() = getHowToUseUrl()
/**
 * The ElvaToProduct accessors add promotionDesc, which only the shop branch uses, and have no URL
 * or how-to-use getters.
 */
private val ElvaToProductGroup.ElvaToProduct.name get() = getName()
private val ElvaToProductGroup.ElvaToProduct.detailName get() = getDetailName()
private val ElvaToProductGroup.ElvaToProduct.desc get() = getDesc()
private val ElvaToProductGroup.ElvaToProduct.tnc get() = getTnc()
private val ElvaToProductGroup.ElvaToProduct.promotionDesc get() = getPromotionDesc()
