/*
 * Sends the language code held by the given SettingsViewModel to APIManager.changeLanguage and
 * returns its suspended result.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ChangeLanguageRequest

suspend fun changeCalendarFetch(menuViewModel: SettingsViewModel) = APIManager.changeLanguage(
    request = ChangeLanguageRequest(
        menuViewModel.language.code
    )
)
