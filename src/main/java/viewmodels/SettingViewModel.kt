package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.SettingModel
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode

/**
 * State of SettingFragment: its rows, the push-state request of the Notification switch and the
 * change-language request sent for a member before the language is switched.
 */
class SettingViewModel : BaseViewModel() {

    val items = MutableLiveData<List<SettingModel>>()

    /** Push-state request; no caching, so every start sends it. */
    val status = APIWrapper<BaseResponse>(APITag.PushState, viewModelScope, false)

    /** Change-language request; no caching, so every start sends it. */
    val language = APIWrapper<BaseResponse>(APITag.ChangeLanguage, viewModelScope, false)

    /** The push state asked of the server, saved to the member when [status] succeeds. */
    var isPushEnabled: Boolean = false

    /** The language asked of the server, applied when [language] succeeds. */
    var languageCode: LanguageCode = LanguageCode.TC

    fun loadItems(list: List<SettingModel>) {
        items.value = list
    }
}
