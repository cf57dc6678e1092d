package app.download

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file that can be declared before any Context exists (MemberSession and
 * its preference delegates hold one from class initialisation) and is opened by [init].
 * Every read or write before [init] throws IllegalStateException.
 */
class PreferenceStore(val name: String) : SharedPreferences {
    private var shared: SharedPreferences? = null

    /** Opens the preferences file [name] (private mode); a later call reopens it. */
    fun init(context: Context) {
        shared = (context.applicationContext ?: context).getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences
        get() = shared ?: throw IllegalStateException("PreferenceStore \"$name\" used before init(context)")

    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
}
