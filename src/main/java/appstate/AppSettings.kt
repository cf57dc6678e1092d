package appstate

import app.download.ChangeOnceLiveData
import app.download.SessionState
import com.pelnotro.loyalty.data.model.SettingModel
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode
import com.pelnotro.loyalty.data.model.enumeration.SettingType

/** App-wide settings of SettingFragment: its rows and the language picked there. */
object AppSettings {

    /**
     * The language picked in the settings list. Dispatched once, so a screen rebuilt after the
     * restart does not switch again.
     */
    val languageChanged = ChangeOnceLiveData<LanguageCode>()

    /** The rows in order; the Notification switch only for a logged-in member. */
    fun settingsItems(): List<SettingModel> {
        val click = SettingModel.ViewType.CLICK.value
        return listOfNotNull(
            SettingModel(SettingType.Language, click),
            if (SessionState.isLoggedIn()) SettingModel(SettingType.Notification, SettingModel.ViewType.SWITCH.value) else null,
            SettingModel(SettingType.TC, click),
            SettingModel(SettingType.Privacy, click),
            SettingModel(SettingType.ContactUs, click),
            SettingModel(SettingType.AboutOK, click),
            SettingModel(SettingType.AboutApp, click),
        )
    }
}
