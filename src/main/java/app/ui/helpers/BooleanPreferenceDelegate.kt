/*
 * Backs a Boolean property with the preference entry at key. Each write goes through an editor,
 * and each read returns the stored value, or defaultValue when none is stored.
 */
package app.ui.helpers

import app.download.PreferenceStore
import kotlin.reflect.KProperty

/**
 * Example:
 *
 * var visible: Boolean by BooleanPreferenceDelegate(prefs, "visible", false)
 *
 */
class BooleanPreferenceDelegate(val prefs: PreferenceStore, val key: String, val defaultValue: Boolean) {

    operator fun setValue(thisRef: Any, prop: KProperty<*>, value: Boolean) {
        prefs.edit().apply {
            putBoolean(key, value)
            // The no-argument apply() is the editor's own commit call, not Kotlin's scope
            // function, which always takes a block.
            apply()
        }
    }

    operator fun getValue(thisRef: Any, prop: KProperty<*>): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }
}
