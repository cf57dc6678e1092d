package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import kotlinx.coroutines.CoroutineScope

/**
 * The e-shop search results (ElvaToSearchResultFragment). The search for the screen's "query"
 * argument starts when the view model is created.
 */
class ShopEasySearchResultViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val productGroupHolder = SearchResultHolder(viewModelScope)

    /** The same holder, under the name the search callbacks use. */
    val productGroupRepository: SearchResultHolder
        get() = productGroupHolder

    /** The category the results are filtered by; null or -1 shows every category. */
    var categoryId: Int? = -1

    /** The same filter, under the name the category chips use. */
    var selectedCategoryId: Int?
        get() = categoryId
        set(value) {
            categoryId = value
        }

    /** The results as shown: filtered by [categoryId] and sorted. */
    val productGroups = MutableLiveData<List<ElvaToProductGroup>>()

    /** The query being searched. */
    val queryLiveData = MutableLiveData<String>()

    /** The search request's state. */
    val searchSuggestion: LiveData<Resources<List<ElvaToProductGroup>>> = productGroupHolder.result.observable

    /** The product tiles to show (the filtered and sorted results). */
    val actionProductClicked: LiveData<List<ElvaToProductGroup>> = productGroups

    /** The searched query, which the search box shows. */
    val cartCountChanged: LiveData<String> = queryLiveData

    init {
        savedStateHandle.get<String>("query")?.let { search(it) }
    }

    /** Searches the product groups for [query]. */
    fun search(query: String) {
        queryLiveData.value = query
        productGroupHolder.result.reset()
        productGroupHolder.result.startRequest { ElvaToApiManager.searchProductGroup(query) }
    }
}

/** The product-group search request (GET elvato/product-groups/search/{key}). */
class SearchResultHolder(scope: CoroutineScope) {
    val result = RestfulAPIWrapper<List<ElvaToProductGroup>>(APITag.ElvaToSearch, scope, false)

    /** The same request, under the name the search callbacks use. */
    val productGroups: RestfulAPIWrapper<List<ElvaToProductGroup>>
        get() = result
}
