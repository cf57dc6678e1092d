/*
 * Stores each Int assigned to a delegated property under key, committed through the editor's
 * apply(). It declares no getValue.
 */
package app.ui.helpers

import app.download.PreferenceStore
import kotlin.reflect.KProperty

/**
 * Writes an Int preference stored under [key].
 */
class IntPreferenceDelegate(val prefs: PreferenceStore, val key: String) {

    operator fun setValue(thisRef: Any, prop: KProperty<*>, value: Int) {
        prefs.edit().apply {
            putInt(key, value)
            apply()
        }
    }
}
