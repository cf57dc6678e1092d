/*
 * Loads the home page through one API wrapper and turns the response into the ordered sections the
 * home screen shows. startHomePageRequest and refresh start the request, and refresh resets the
 * wrapper first. The response comes back through homePageResponse, and buildHomePageData maps it
 * to banner, promotion, stamp, gift and event sections. Events pass through the companion's
 * whitelist filter.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.api.request.HomePageRequest
import com.pelnotro.loyalty.data.api.response.HomePageResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import app.base.BaseViewModel
import app.download.LanguageStore
import app.download.LinkRouter
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.model.GenericImageModel
import com.pelnotro.loyalty.data.model.HomeContentSection

class HomeViewModel : BaseViewModel() {
    val homePageResponse = APIWrapper<HomePageResponse>(APITag.Home, viewModelScope, false)

    /**
     * The language is read when the wrapper runs this block, not when the model is made: English
     * sends 3, and Hong Kong or any other language sends 2.
     */
    fun startHomePageRequest() = homePageResponse.startRequest {
        val os = when (LanguageStore.getLanguage()) {
            Language.EN -> 3
            Language.HK -> 2
            else -> 2
        }
        APIManager.getHomePage(HomePageRequest(os, "3.4.38"))
    }

    /** Routes the links of home banners; set by HomeFragment (HomeFragment.RefreshTask). */
    var linkRouter: LinkRouter? = null

    /** Requests the home page again (pull to refresh, login, return to the foreground). */
    fun refresh() {
        homePageResponse.reset()
        startHomePageRequest()
    }

    /**
     * Home sections in display order; a section whose list is null or empty is left out. Events
     * keep only those the member may see (filterWhitelistEvents).
     */
    fun buildHomePageData(response: HomePageResponse?): MutableList<HomeContentSection> {
        // A null response or null data gives an empty list, so no sections are shown.
        val data = response?.data ?: return mutableListOf()
        val sections = mutableListOf<HomeContentSection>()
        // For example, empty banners and one gift, with everything else null or empty, give just
        // [GiftSection].
        data.banners?.takeIf { it.isNotEmpty() }?.let { banners ->
            sections.add(HomeContentSection.BannerSection(banners.map { GenericImageModel(it.image, it) }))
        }
        data.promotions?.takeIf { it.isNotEmpty() }?.let { sections.add(HomeContentSection.PromotionSection(it)) }
        data.stamps?.takeIf { it.isNotEmpty() }?.let { sections.add(HomeContentSection.StampSection(it)) }
        data.gifts?.takeIf { it.isNotEmpty() }?.let { sections.add(HomeContentSection.GiftSection(it)) }
        data.activities.filterWhitelistEvents().takeIf { it.isNotEmpty() }?.let { sections.add(HomeContentSection.EventSection(it)) }
        return sections
    }

    companion object {
        /**
         * A null list becomes an empty ArrayList. An event with no whitelistInfo is kept, and one
         * whose inWhiteList() is false is dropped.
         */
        fun List<EventModel>?.filterWhitelistEvents(): MutableList<EventModel> = this?.filter {
            it.whitelistInfo?.inWhiteList() ?: true
        }?.toMutableList() ?: ArrayList()
    }
}
