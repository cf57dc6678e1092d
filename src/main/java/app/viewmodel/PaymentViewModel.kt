package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.RedemptionPaymentMethodResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseProductsResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseRecordsResponse
import com.pelnotro.loyalty.data.model.egifting.EGiftingEventTab
import retrofit2.Response

/**
 * State of the e-gifting event (Digital e-Shop), scoped to the nested_nav_event_egifting graph:
 * the selected tab, the shop content (banners, brands, products), the payment methods, and the
 * progress of the payment page.
 */
class PaymentViewModel : ViewModel() {

    private val selectedTabLive = MutableLiveData<EGiftingEventTab>()

    /** The tab shown by the event page; null until the page picks its first tab. */
    val selectedTab: LiveData<EGiftingEventTab> get() = selectedTabLive

    fun navigateToTab(tab: EGiftingEventTab) {
        selectedTabLive.value = tab
    }

    /** Banners, categories, brands and products of the shop. */
    val brandsResource = RestfulAPIWrapper<EGiftingDigitalEShopInitResponse>(APITag.EGiftingInit, viewModelScope)

    fun fetchTabs(): suspend () -> Response<EGiftingDigitalEShopInitResponse> = { APIManager.getEGiftingInit() }

    // The member's vouchers and receipts, fetched again each time their page is built.
    val vouchers = RestfulAPIWrapper<EGiftingDigitalEShopPurchaseProductsResponse>(APITag.EGiftingPurchaseProduct, viewModelScope, false)
    val receipts = RestfulAPIWrapper<EGiftingDigitalEShopPurchaseRecordsResponse>(APITag.EGiftingPurchaseRecord, viewModelScope, false)

    suspend fun loadVouchers() = APIManager.getEGiftingPurchaseProducts()

    suspend fun loadReceipts() = APIManager.getEGiftingPurchaseRecords()

    /** The payment methods offered to the member. */
    val paymentOptionResource = RestfulAPIWrapper<RedemptionPaymentMethodResponse>(APITag.RedemptionPaymentMethod, viewModelScope)

    fun fetchPaymentOptions(): suspend () -> Response<RedemptionPaymentMethodResponse> = { APIManager.getRedemptionPaymentMethod() }

    /** The payment methods once paymentOptionResource has answered; null before. */
    val paymentOption = MutableLiveData<RedemptionPaymentMethodResponse?>()

    /** The brand with this id, or null when the shop has none. */
    fun findBrand(brandId: Int?): EGiftingDigitalEShopInitResponse.BrandsModel? =
        brandsResource.response?.brands?.firstOrNull { it.id == brandId }

    /** The products of the brand, in their orderNo order; all products when brand is null. */
    fun filterProducts(brand: EGiftingDigitalEShopInitResponse.BrandsModel?): List<EGiftingDigitalEShopInitResponse.ProductModel> =
        brandsResource.response?.products.orEmpty()
            .filter { brand == null || it.brand?.id == brand.id }
            .sortedBy { it.orderNo ?: Int.MAX_VALUE }

    /** The product with this id, or null when the shop has none. */
    fun findProduct(productId: Int?): EGiftingDigitalEShopInitResponse.ProductModel? =
        brandsResource.response?.products?.firstOrNull { it.id == productId }

    /** Step of the payment page; 0 once a payment finished. */
    var step = 0

    /** Set by the payment page when the payment succeeded. */
    var isSuccess = false

    /** Set by the payment page when the payment reached a final page. */
    var isComplete = false
}
