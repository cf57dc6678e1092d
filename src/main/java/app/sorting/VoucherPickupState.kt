package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.api.response.ElvaToBookmarkResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseProductsResponse

/**
 * The member's purchased e-shop products (pick-up vouchers) of the redeem screen's voucher page:
 * the vouchers still to be picked up or the used and expired ones, a voucher's detail and its
 * bookmark.
 */
class VoucherPickupState : ViewModel() {

    /** Wrappers of the purchased-products, detail and bookmark calls. */
    val repository = Repository()

    inner class Repository {
        val purchasedProductsWrapper = RestfulAPIWrapper<ElvaToPurchaseProductsResponse>(APITag.ElvaToPurchaseProduct, viewModelScope, false)
        val detailApi = RestfulAPIWrapper<ElvaToRedeemVoucher>(APITag.ElvaToPurchaseProductDetail, viewModelScope, false, isSingleLiveEvent = true)
        val bookmarkApi = RestfulAPIWrapper<ElvaToBookmarkResponse>(APITag.ElvaToBookmark, viewModelScope, false, isSingleLiveEvent = true)
    }

    /** True while the used and expired vouchers are shown instead of the ones to pick up. */
    var showExpired = false

    /** True while the page is in share mode. */
    var isShareMode = false

    /** The voucher whose bookmark was last changed. */
    var selectedDistributionId: Int? = null

    /** The last answer of the purchased-products call. */
    val voucherResult: LiveData<Resources<ElvaToPurchaseProductsResponse>> get() = repository.purchasedProductsWrapper.observable

    /** Whether the page's action button can be used: true once a voucher is selected for sharing. */
    val addButtonState = MutableLiveData(false)

    /** The vouchers of the shown list, each time a purchased-products call succeeds. */
    val productListResult: LiveData<List<ElvaToRedeemVoucher>> = MediatorLiveData<List<ElvaToRedeemVoucher>>().apply {
        addSource(repository.purchasedProductsWrapper.observable) { resources ->
            if (resources?.status == Status.SUCCESS) value = getVouchers()
        }
    }

    fun loadVouchers() {
        repository.purchasedProductsWrapper.startRequest { ElvaToApiManager.getPurchasedElvaToProducts() }
    }

    fun loadDetail(distributionId: Int?) {
        repository.detailApi.startRequest { ElvaToApiManager.getPurchasedElvaToProductDetail(distributionId) }
    }

    fun toggleBookmark(distributionId: Int?) {
        repository.bookmarkApi.startRequest { ElvaToApiManager.bookmarkElvaToPurchasedProduct(distributionId) }
    }

    /** The vouchers of the shown list, in the order of the last answer; empty before one. */
    fun getVouchers(): List<ElvaToRedeemVoucher> {
        val response = repository.purchasedProductsWrapper.response
        return (if (showExpired) response?.expiredProducts else response?.productsToBePickedUp).orEmpty()
    }
}
