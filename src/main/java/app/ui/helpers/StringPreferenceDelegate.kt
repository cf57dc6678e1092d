/*
 * Backs a nullable String property with the preference entry at key. Writes commit through the
 * editor's apply(), and reads return null when nothing is stored.
 */
package app.ui.helpers

import app.download.PreferenceStore
import kotlin.reflect.KProperty

/**
 * Example:
 *
 * var token: String? by StringPreferenceDelegate(prefs, "token")
 *
 */
class StringPreferenceDelegate(val prefs: PreferenceStore, val key: String) {

    operator fun setValue(thisRef: Any, prop: KProperty<*>, value: String?) {
        prefs.edit().apply{
            putString(key, value)
            apply()
        }
    }

    operator fun getValue(thisRef: Any?, prop: KProperty<*>): String? {
        return prefs.getString(key, null)
    }
}
