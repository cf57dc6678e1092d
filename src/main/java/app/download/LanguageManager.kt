package app.download

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.core.os.ConfigurationCompat
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.google.gson.Gson
import java.util.Locale

/**
 * Help to manage the app language and save it to share preference
 */
object LanguageManager {
    /**
     * Stores the language as JSON under KEY_APP_LANGUAGE. The localized context from applyLocale
     * is discarded here, so only the default Locale changes.
     */
    fun saveLanguage(context: Context?, language: Language) {
        val languageJson = Gson().toJson(language)
        LanguageStore.prefs?.edit()?.putString("KEY_APP_LANGUAGE", languageJson)?.apply()
        applyLocale(context, language)
    }

    /**
     * Applies the locale of the given language and returns a context configured with it.
     */
    fun applyLocale(context: Context?, language: Language): Context? {
        // Change the app language first
        val locale: Locale = when (language) {
            // Any other Language keeps the current default Locale.
            Language.HK -> Locale.TRADITIONAL_CHINESE
            Language.EN -> Locale.ENGLISH
            else -> Locale.getDefault()
        }

        // 設定為全域 Setting global
        Locale.setDefault(locale)
        // 更新 Configuration (需傳入 ctx 才能套用)
        // Update Configuration (ctx must be passed in to apply)
        val config = context?.resources?.configuration
        // Copies the configuration so the caller's resources are not modified.
        val newConfig = Configuration(config)
        Log.d("TestLanguage", "language=${language.code}")
        newConfig.setLocale(locale)
        // Null when context is null. Callers must use the returned context, because the one passed
        // in keeps its old locale.
        val newContext = context?.createConfigurationContext(newConfig)
        return newContext
    }

    // 需要安全 localize context 的地方可呼叫
    // The place where the secure localize context is needed, you can call it
    fun getLocalizedContext(context: Context?): Context? {
        // 優先使用已存語言
        // Prioritize already saved languages
        val storedLanguage = LanguageStore.getLanguage()
        // Only a stored HK or EN is honoured. Anything else is derived from the device locale.
        val languageCode: Language = if (storedLanguage == Language.HK) {
            Language.HK
        } else if (storedLanguage == Language.EN) {
            Language.EN
        }  else {
            // 取得裝置預設語言
            // Get device default language
            val systemLocale = ConfigurationCompat
                .getLocales(Resources.getSystem().configuration)
                .get(0) ?: Locale.getDefault()

            // Resources.getSystem() reads the device locale, not the app's possibly overridden
            // one.
            logJson("systemLocale.toLanguageTag() : ${systemLocale.toLanguageTag()}", this)

            // 只要系統語言有符合英文，就固定成英文
            // As long as the system language matches English, it will be fixed to English
            // 暫時將系統語言不是英文的，都改成繁體中文
            // Temporarily change non-English system languages to Traditional Chinese
            when {
                // "en-US" and "en-GB" map to EN; "zh-HK" and "fr-FR" map to HK. The result is
                // saved, so later calls skip this check.
                systemLocale.toLanguageTag().startsWith("en", ignoreCase = true) -> {
                    // 只要系統語言有英文，就固定成英文
                    // As long as the system language is English, it is fixed to English
                    LanguageStore.saveLanguage(Language.EN)
                    Language.EN
                }
                else -> {
                    // 其他一律繁體中文
                    // All others are traditional Chinese
                    LanguageStore.saveLanguage(Language.HK)
                    Language.HK
                }
            }
        }
        return applyLocale(context, languageCode)
    }
}
