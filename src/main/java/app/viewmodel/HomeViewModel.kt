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
import androidx.lifecycle.viewModelScope

class HomeViewModel : BaseViewModel() {
    val homePageResponse = APIWrapper<HomePageResponse>(APITag.Home, viewModelScope, false, isLoading = true)

    fun startHomePageRequest() = homePageResponse.startRequest {
        // English sends 3 and every other language sends 2, HK included.
        val os = when (LanguageStore.current) {
            Language.EN -> 3
            Language.HK -> 2
            else -> 2
        }
        APIManager.getHomePage(HomePageRequest(os, "3.4.38"))
    }

    companion object {
        /**
         * A null list gives an empty ArrayList. Events with no whitelistInfo are kept. The result
         * is always a new mutable list.
         */
        fun List<EventModel>?.filterWhitelistEvents(): MutableList<EventModel> = this?.filter {
            it.whitelistInfo?.inWhiteList() ?: true
        }?.toMutableList() ?: ArrayList()
    }
}
