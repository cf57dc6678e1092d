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
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseProductsResponse
import okhttp3.ResponseBody

/**
 * The member's redeem codes (purchased digital products) of the redeem screen's code page: the
 * unused codes or the cancelled and expired ones, a code's detail, and "confirm redeemed".
 */
class RedeemCodeListViewModel : ViewModel() {

    /** Wrappers of the purchased-products, detail and confirm calls. */
    val repository = Repository()

    inner class Repository {
        val api = RestfulAPIWrapper<EGiftingDigitalEShopPurchaseProductsResponse>(APITag.EGiftingPurchaseProduct, viewModelScope, false)
        val wrapper = RestfulAPIWrapper<ElvaToRedeemCode>(APITag.EGiftingPurchaseProductDetail, viewModelScope, false, isSingleLiveEvent = true)
        val confirmApi = RestfulAPIWrapper<ResponseBody>(APITag.EGiftingConfirmRedeemed, viewModelScope, false, isSingleLiveEvent = true)
    }

    /** True while the cancelled and expired codes are shown instead of the unused ones. */
    var pendingSelection = false

    /** A confirm that waits for the code list to be reloaded; it is replayed once. */
    var pendingConfirm = false

    /** The codes of the shown list, each time the purchased-products call succeeds. */
    val redeemCodes: LiveData<List<ElvaToRedeemCode>> = MediatorLiveData<List<ElvaToRedeemCode>>().apply {
        addSource(repository.api.observable) { resources ->
            if (resources?.status == Status.SUCCESS) value = getItems()
        }
    }

    /** The last answer of the purchased-products call. */
    val redeemResource: LiveData<Resources<EGiftingDigitalEShopPurchaseProductsResponse>> get() = repository.api.observable

    /** A server error the page shows in a dialog. */
    val errorMessage = MutableLiveData<ServerDefinedException?>()

    fun loadCodes() {
        repository.api.startRequest { ElvaToApiManager.getPurchasedDigitalProducts() }
    }

    fun loadDetail(distributionId: Int?) {
        repository.wrapper.startRequest { ElvaToApiManager.getPurchasedDigitalProductDetail(distributionId) }
    }

    fun confirmRedeemed(distributionId: Int?) {
        repository.confirmApi.startRequest { ElvaToApiManager.confirmRedeemDigitalProduct(distributionId) }
    }

    /** The codes of the shown list, in the order of the last answer; empty before one. */
    fun getItems(): List<ElvaToRedeemCode> {
        val response = repository.api.response
        return (if (pendingSelection) response?.usedProducts else response?.availableProducts).orEmpty()
    }

    /** The unused codes. */
    fun selectItems(): List<ElvaToRedeemCode> = repository.api.response?.availableProducts.orEmpty()
}
