package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToBannersResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCategoriesResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseProductsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseRecordsResponse
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetElvaToFestiveUIResponse
import com.pelnotro.loyalty.data.model.PreOrderEventTab

/**
 * State of the pre-order event (legacy ShopEasy event), scoped to the nested_nav_event_pre_order
 * graph so that the event page, its tabs, the product detail, the cart, the pick-up info and the
 * payment page share one instance.
 */
class PreOrderPromoViewModel : ViewModel() {

    private val selectedTabLive = MutableLiveData<PreOrderEventTab>()

    /** The tab shown by the event page; null until the page picks its first tab. */
    val selectedTab: LiveData<PreOrderEventTab> get() = selectedTabLive

    fun selectTab(tab: PreOrderEventTab) {
        selectedTabLive.value = tab
    }

    /** Selects the tab whose value is the given page position; other positions are ignored. */
    fun setPosition(position: Int) {
        listOf(PreOrderEventTab.Home, PreOrderEventTab.Product, PreOrderEventTab.Voucher, PreOrderEventTab.Receipt)
            .firstOrNull { it.value == position }
            ?.let { selectTab(it) }
    }

    /** Set by the payment page once a payment succeeded. */
    var paymentSucceeded = false

    /** Set by the payment page so the voucher and receipt lists are fetched again. */
    var shouldReload = false

    // The lists are requested without caching, so a tab can reload them after a purchase.
    val banners = RestfulAPIWrapper<ElvaToBannersResponse>(APITag.ElvaToBanners, viewModelScope)
    val products = RestfulAPIWrapper<ElvaToProductsResponse>(APITag.ElvaToProducts, viewModelScope)
    val categories = RestfulAPIWrapper<ElvaToCategoriesResponse>(APITag.ElvaToCategories, viewModelScope)
    val vouchers = RestfulAPIWrapper<ElvaToPurchaseProductsResponse>(APITag.ElvaToPurchaseProduct, viewModelScope, false)
    val receipts = RestfulAPIWrapper<ElvaToPurchaseRecordsResponse>(APITag.ElvaToPurchaseRecord, viewModelScope, false)
    val festiveUI = RestfulAPIWrapper<GetElvaToFestiveUIResponse>(APITag.ElvaToFestiveUI, viewModelScope)
    val storeList = APIWrapper<StoreListResponse>(APITag.StoreList, viewModelScope)

    /** The festive tab icons once festiveUI has answered; null before. */
    val festiveContent = MutableLiveData<GetElvaToFestiveUIResponse?>()

    suspend fun loadBanners() = APIManager.getElvaToBanners()

    suspend fun loadProducts() = APIManager.getElvaToProducts()

    suspend fun loadCategories() = APIManager.getElvaToCategories()

    suspend fun loadVouchers() = APIManager.getElvaToPurchaseProducts()

    suspend fun loadReceipts() = APIManager.getElvaToPurchaseRecords()

    suspend fun loadFestiveUI() = APIManager.getElvaToFestiveUI()

    suspend fun loadStores() = APIManager.getStoreList()
}
