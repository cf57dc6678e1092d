package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import elvato.category.request.GetCategoriesRequest
import kotlinx.coroutines.CoroutineScope

/** The e-shop category menu (ElvaToCategoryMenuFragment): the categories and the chosen parent. */
class ShopEasyCategoryViewModel : BaseViewModel() {

    val repository = CategoryMenuRepository(viewModelScope)

    /** The category request's state. */
    val categoryMenu: LiveData<Resources<List<ElvaToCategory>>> = repository.categoryMenuRequest.wrapper.observable

    /** The parent category whose children are shown. */
    var selectedCategory: ElvaToCategory? = null

    /** The same category, under the name the child-category click uses. */
    val category: ElvaToCategory?
        get() = selectedCategory
}

class CategoryMenuRepository(scope: CoroutineScope) {
    val categoryMenuRequest = CategoryMenuRequest(scope)
}

/** The category list request (GET elvato/categories); a loaded list is kept. */
class CategoryMenuRequest(scope: CoroutineScope) {
    val wrapper = RestfulAPIWrapper<List<ElvaToCategory>>(APITag.ElvaToMenuCategories, scope)

    fun startRequest(params: GetCategoriesRequest) {
        wrapper.startRequest { params() }
    }
}
