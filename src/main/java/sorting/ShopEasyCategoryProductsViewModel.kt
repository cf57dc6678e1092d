package sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToCategoryListResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import elvato.category.request.GetProductGroupsRequest
import kotlinx.coroutines.CoroutineScope

/**
 * A category's products (ElvaToCategoryProductsFragment, arguments parentCategoryId and
 * childCategoryId): the parent category's product groups, loaded when the view model is created,
 * filtered by the chosen sub-category and sorted.
 */
class ShopEasyCategoryProductsViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val parentCategoryId: Int = savedStateHandle.get<Int>("parentCategoryId") ?: -1

    val repository = CategoryProductsRepository(viewModelScope)

    /** The chosen sub-category; -1 shows the whole parent category. */
    var categoryId: Int? = savedStateHandle.get<Int>("childCategoryId") ?: -1

    /** The same filter, under the name the category chips' loader uses. */
    var selectedCategoryId: Int?
        get() = categoryId
        set(value) {
            categoryId = value
        }

    /** The product request's state, under the name the category chips' loader uses. */
    val categoryLiveData: LiveData<Resources<ElvaToCategoryListResponse>>
        get() = products

    /** The product request's state. */
    val products: LiveData<Resources<ElvaToCategoryListResponse>> = repository.categoryCache.observable

    /** The products shown: the chosen sub-category's, sorted. */
    val sortedProducts = MutableLiveData<List<ElvaToProductGroup>>()

    /** The same list, read as the selected category's products. */
    val selectedCategory: LiveData<List<ElvaToProductGroup>> = sortedProducts

    init {
        repository.load(parentCategoryId)
    }
}

/** The category's product groups request (GET categories/{categoryId}/products-groups). */
class CategoryProductsRepository(scope: CoroutineScope) {
    val categoryCache = RestfulAPIWrapper<ElvaToCategoryListResponse>(APITag.ElvaToCategoryProductGroups, scope, false)

    fun load(categoryId: Int) {
        categoryCache.startRequest { GetProductGroupsRequest(categoryId)() }
    }
}
