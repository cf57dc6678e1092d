package listeners

import androidx.lifecycle.Observer
import app.download.LanguageStore
import app.download.NavigationManager
import app.download.SessionState
import app.viewmodel.PushStateCoroutine
import appstate.AppSettings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.request.ChangeLanguageRequest
import com.pelnotro.loyalty.data.model.SettingModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode
import com.pelnotro.loyalty.data.model.enumeration.SettingType
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.fragment.SettingFragment

/** Row taps of SettingFragment: Language picks the other language, the others open their page. */
class SettingClickListener(private val fragment: SettingFragment) : (SettingModel) -> Unit {
    override fun invoke(item: SettingModel) {
        when (item.data) {
            SettingType.Language -> AppSettings.languageChanged.value =
                if (LanguageStore.getLanguage() == Language.EN) LanguageCode.TC else LanguageCode.EN
            // Switched through its switch (SettingItemListener).
            SettingType.Notification -> {}
            SettingType.TC -> NavigationManager.toWebView(WebPath.Terms.url, fragment.getString(R.string.setting_tnc), true)
            SettingType.Privacy -> NavigationManager.toWebView(WebPath.PrivacyPolicy.url, fragment.getString(R.string.setting_privacy), true)
            SettingType.ContactUs -> NavigationManager.toWebView(WebPath.ContactUs.url, fragment.getString(R.string.setting_contact_us), true)
            SettingType.AboutOK -> NavigationManager.toWebView(WebPath.AboutPelnoTro.url, fragment.getString(R.string.setting_abt_ok), true)
            SettingType.AboutApp -> NavigationManager.toWebView(WebPath.AboutApp.url, fragment.getString(R.string.setting_abt_app), true)
        }
    }
}

/** The Notification switch of SettingFragment: asks the server for the new push state. */
class SettingItemListener(private val fragment: SettingFragment) : (SettingModel, Boolean) -> Unit {
    override fun invoke(item: SettingModel, checked: Boolean) {
        if (item.data != SettingType.Notification) return
        fragment.viewModel.isPushEnabled = checked
        fragment.viewModel.status.startRequest(PushStateCoroutine(checked, null))
    }
}

/**
 * Language observers of SettingFragment. [kind] 0: a language was picked; a member's language is
 * changed on the server first, a guest's at once. 1: the answer of that request; on success the
 * language is applied.
 */
class SettingObserver(private val fragment: SettingFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                val code = value as? LanguageCode ?: return
                if (SessionState.isLoggedIn()) {
                    viewModel.languageCode = code
                    viewModel.language.startRequest { APIManager.changeLanguage(ChangeLanguageRequest(code.code)) }
                } else {
                    fragment.changeLanguage(code)
                }
            }
            1 -> {
                val resources = value as? Resources<*> ?: return
                fragment.mainActivity?.handleRestfulAPIResponse(resources) { fragment.changeLanguage(viewModel.languageCode) }
            }
        }
    }
}
