/*
 * Holds the cart item count. The count starts from the stored cartCount, is refreshed over the
 * network through a RestfulAPIWrapper, and is written back both to LiveData and to storage.
 */
package app.ralleno

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToCartCountResponse
import app.response.CartCountHolder
import app.response.cartCount
import app.download.MemberSession as AppPreferences

class ElvaToCartCountViewModel : BaseViewModel() {

    private val cartCountRequest = CartCountHolder()

    init {
        // Runs before cartCountResource is initialised, because that property reads response and
        // is declared after this block.
        cartCountRequest.response = RestfulAPIWrapper(APITag.ElvaToCartCount, viewModelScope, false)
    }

    var refreshFlag: Boolean = false

    val cartCountLive = MutableLiveData<Int>(AppPreferences.cartCount)
    val cartCountData: MutableLiveData<Int> = cartCountLive

    val cartCountResource: LiveData<Resources<ElvaToCartCountResponse>> = cartCountRequest.response.observable

    fun refresh(flag: Boolean) {
        this.refreshFlag = flag
        cartCountRequest.response.startRequest { cartCount() }
    }

    /**
     * A null count is stored as 0 in both places.
     */
    fun setCartCount(count: Int?) {
        cartCountLive.setValue(count ?: 0)
        AppPreferences.cartCount = count ?: 0
    }
}
