package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToInitResponse
import com.pelnotro.loyalty.data.model.ElvaToHomeContentSection
import com.pelnotro.loyalty.data.model.GenericImageModel
import kotlinx.coroutines.CoroutineScope

/** The e-shop home (ElvaToHomeFragment): the init data (banners, categories, product groups, cart count). */
class HomeViewModel : BaseViewModel() {

    val initRepository = ElvaToInitRepository(viewModelScope)

    /** The same repository, under the name the login-state handler uses. */
    val repository: ElvaToInitRepository
        get() = initRepository

    /** The init request's state. */
    val sessionState: LiveData<Resources<ElvaToInitResponse>> = initRepository.wrapper.observable

    /**
     * The home sections of the held init response: the banners (when there are any), then one
     * section per category with the product groups the category lists, in the category's order.
     */
    fun getAllContent(): MutableList<ElvaToHomeContentSection> {
        val response = initRepository.getResponse() ?: return mutableListOf()
        val sections = mutableListOf<ElvaToHomeContentSection>()
        response.banners?.takeIf { it.isNotEmpty() }?.let { banners ->
            sections.add(ElvaToHomeContentSection.BannerSection(banners.map { GenericImageModel(it.imageUrl, it) }))
        }
        val groups = response.productGroups.orEmpty()
        response.categories?.forEach { category ->
            val categoryGroups = category.productGroups.orEmpty().mapNotNull { id -> groups.find { it.id == id } }
            sections.add(ElvaToHomeContentSection.CategorySection(category, categoryGroups))
        }
        return sections
    }
}

/** Loads the e-shop init data (GET elvato/init); the response is not cached across explicit reloads. */
class ElvaToInitRepository(scope: CoroutineScope) {

    val wrapper = RestfulAPIWrapper<ElvaToInitResponse>(APITag.ElvaToInit, scope, false)

    fun getResponse(): ElvaToInitResponse? = wrapper.getResponse()

    fun loadInit() {
        wrapper.startRequest { ElvaToApiManager.getInit() }
    }

    /** Loads the init data again, e.g. after the member logged in or out. */
    fun resetAndGetPublicService() {
        wrapper.reset()
        loadInit()
    }
}
