package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.response.popularProductGroups
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import kotlinx.coroutines.CoroutineScope

/** The e-shop home's "everyone is buying" list: the popular product groups. */
class ProductViewModel : BaseViewModel() {

    val request = PopularProductGroupsRequest(viewModelScope)

    /** The same request, under the name the login-state handler uses. */
    val repository: PopularProductGroupsRequest
        get() = request

    val productsState: LiveData<Resources<List<ElvaToProductGroup>>> = request.wrapper.observable

    /** The groups of the last successful load; null before one. */
    val productGroups: List<ElvaToProductGroup>?
        get() = request.wrapper.getResponse()

    fun loadProducts() {
        request.wrapper.startRequest { popularProductGroups() }
    }
}

/** The popular product groups request (GET elvato/product-groups/popular). */
class PopularProductGroupsRequest(scope: CoroutineScope) {
    val wrapper = RestfulAPIWrapper<List<ElvaToProductGroup>>(APITag.ElvaToPopularProductGroup, scope, false)

    /** The same wrapper, under the name the login-state handler uses. */
    val apiWrapper: RestfulAPIWrapper<List<ElvaToProductGroup>>
        get() = wrapper

    /** The groups of the last successful load; null before one. */
    val data: List<ElvaToProductGroup>?
        get() = wrapper.getResponse()
}
