/*
 * Handles the minimum-API-level fragment result on the splash screen. When the result reports the
 * box checked, the level is added to a JSON list of ignored levels kept in shared preferences. In
 * either case the activity then moves on to the main screen with the given pending-prize response.
 */
package app.callbacks2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.base.JsonHelper
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.google.gson.Gson

class MinApiLevelResultListener(
    val activity: SplashActivity,
    val apiLevel: Int,
    val response: PendingPrizeResponse?
) : FragmentResultListener {

    override fun onFragmentResult(s: String, bundle: Bundle) {
        if (bundle.getBoolean("BUNDLE_KEY_CHECKED")) {
            // Add this API level to the stored list of ignored levels
            val prefsHolder = MemberSession.defaultPrefsHolder
            val prefs = prefsHolder.prefs
            val prefKey = "KEY_IGNORED_MIN_API_LEVEL"
            val storedJson = prefs.getString(prefKey, null)
            // A missing or empty stored string starts a new list; otherwise the stored JSON is
            // parsed back into a list of strings.
            val ignoredList = (if (storedJson == null || storedJson.isEmpty()) null else JsonHelper.fromJson(List::class.java, storedJson)) as MutableList<String>?
            val list = ignoredList ?: ArrayList<String>()
            // The level is appended as text without checking whether the list already holds it, so
            // stored ["28"] with level 28 becomes ["28","28"].
            list.add(apiLevel.toString())
            val gson = Gson()
            val json = gson.toJson(list)
            val editor = prefs.edit()
            editor.putString(prefKey, json)
            // apply writes asynchronously, so the navigation below does not wait for the save.
            editor.apply()
        }
        activity.navigateToMain(response)
    }
}
