package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode

class SettingsViewModel : BaseViewModel() {

    /**
     * All four requests are built the same way: no caching, so every start sends the request.
     */
    val logoutRequest = APIWrapper<BaseResponse>(
        APITag.Logout, viewModelScope,
        false
    )

    val pushStateRequest = APIWrapper<BaseResponse>(
        APITag.PushState, viewModelScope,
        false
    )

    val changeLanguageRequest = APIWrapper<BaseResponse>(
        APITag.ChangeLanguage, viewModelScope,
        false
    )

    val guidesRequest = APIWrapper<GuidesResponse>(
        APITag.Guides, viewModelScope,
        false
    )

    var loggedIn: Boolean = false

    /** The push state asked of the server by the drawer switch, saved on success. */
    var isPushEnabled: Boolean = false

    /** The drawer switch's name for [pushStateRequest]. */
    val pushRequest get() = pushStateRequest

    /**
     * Stays TC until the screen assigns the current language.
     */
    var language: LanguageCode = LanguageCode.TC
}
