package localization

import android.content.Context
import app.download.LanguageManager
import com.pelnotro.loyalty.data.model.enumeration.Language

/** Saves [language] as the app language and applies its locale. */
fun Context.setAppLanguage(language: Language) {
    LanguageManager.saveLanguage(this, language)
}
