/*
 * Reads the saved app language as JSON from LanguageStore and compares it with Language.EN.
 */
package app.ui.actions

import app.base.JsonHelper
import app.download.LanguageStore
import com.pelnotro.loyalty.data.model.enumeration.Language

// Tells whether the stored app language is English.
class DefaultLanguageProvider : () -> Boolean {
    override fun invoke(): Boolean {
        // No prefs or no saved value gives null, so the result is false.
        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            ?.let { JsonHelper.fromJson(Language::class.java, it) }
        return language == Language.EN
    }
}
