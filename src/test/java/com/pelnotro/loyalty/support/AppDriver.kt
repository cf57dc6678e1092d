package com.pelnotro.loyalty.support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.download.ConfigHolder
import app.toolbar.ToolbarView
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.download.AesCipher
import com.liulishuo.okdownload.OkDownloadProvider
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.request.LoginRequest
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.activity.SplashActivity
import kotlinx.coroutines.GlobalScope
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as the host does: the manifest's providers, then the launcher intent, following the activities the
 * app starts. The app's singletons outlive a test in Robolectric's sandbox, so [reset] puts them back to a new
 * process's values first.
 */
object AppDriver {

    private val launched = mutableListOf<ActivityController<out Activity>>()

    fun reset() {
        Backend.start()
        SessionState.firstLaunch = true
        SessionState.pendingRedirection = null
        SessionState.loggedInState.value = false
        SessionState.sessionExpiredState.value = false
        MemberSession.isFirstTime = true
        MemberSession.sessionExpired = false
        MemberSession.hasShownFloatIcons = false
        ConfigHolder.configValue = null
        // A new process has run no initializers yet; Robolectric keeps androidx.startup's record of an earlier test's.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelnotro.loyalty.androidx-startup")
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.pelnotro.loyalty.com.liulishuo.okdownload")
    }

    /** Ends the launched activities as a closed app's end, so the process lifecycle of the next test starts at none. */
    fun close() {
        // Downloads still in flight end while their screens are alive, so no late callback reaches the next test.
        settle(1000) { null }
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
    }

    /** Logs the seed member in on the backend and stores the token and member as a previous run of the app left them. */
    fun storeLogin() {
        val wrapper = APIWrapper<LoginResponse>(APITag.Login, GlobalScope)
        wrapper.startRequest {
            APIManager.login(LoginRequest(AesCipher.encrypt("91234567", false), AesCipher.encrypt("Passw0rd!", false), null, 3))
        }
        val data = await(wrapper.getObservable()).response!!.Data
        MemberSession.setMemberToken(data.MemberToken)
        MemberSession.setMember(data.Member)
    }

    /** Starts [intent] (the launcher intent by default) and follows started activities until none is started. */
    fun launch(intent: Intent = launcherIntent()): ActivityController<out Activity> {
        var next = intent
        while (true) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(cls, next).setup().also { launched += it }
            // An intent for another app (the permission dialog, a browser) is the host's: it is shown, not run.
            next = settle {
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                    ?.takeIf { it.component != null || println("Handed to another app: $it") != Unit }
            } ?: return controller
            // The started activity covers this one, or replaces it when it has finished.
            controller.pause().stop().apply { if (get().isFinishing) destroy() }
        }
    }

    /** The controller that launched [activity], to pause or resume it as the host does. */
    fun controller(activity: Activity): ActivityController<out Activity> = launched.first { it.get() === activity }

    /** Launches [intent] on to MainActivity, past the first-run walkthrough, logged in from an earlier run or as a guest. */
    fun launchMain(loggedIn: Boolean, intent: Intent = launcherIntent()): MainActivity {
        if (loggedIn) storeLogin()
        MemberSession.hasShownFloatIcons = true
        return launch(intent).get() as MainActivity
    }

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)

    /** Idles the main looper while background calls finish, until [probe] yields something or the time is up. */
    fun <T> settle(timeoutMs: Long = 4000, probe: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The current destination of the selected tab. */
    fun destination(): Int? = NavigationManager.navController.value?.currentDestination?.id

    /** Where the app stands, for a failure's message: the destination and the texts on the screen. */
    fun state(activity: FragmentActivity) =
        "at ${destination()?.let { activity.resources.getResourceName(it) }}, texts ${texts(activity).map { it.text }}"

    /** Waits until [condition] holds; the failure tells where [activity] stands. */
    fun waitFor(activity: FragmentActivity, what: String, timeoutMs: Long = 8000, condition: () -> Boolean) {
        settle(timeoutMs) { condition().takeIf { it } } ?: throw AssertionError("timed out waiting for: $what, ${state(activity)}")
    }

    /** Waits until [condition] holds; fails with [what] otherwise. */
    fun waitFor(what: String, timeoutMs: Long = 6000, condition: () -> Boolean) {
        settle(timeoutMs) { condition().takeIf { it } } ?: throw AssertionError("timed out waiting for: $what")
    }

    /** Presses Back; [activity] comes to the destination [id] and stays there. */
    fun backTo(activity: FragmentActivity, id: Int) {
        activity.onBackPressedDispatcher.onBackPressed()
        staysAt(activity, id)
    }

    /** [activity] comes to the destination [id] and stays there. */
    fun staysAt(activity: FragmentActivity, id: Int) {
        waitFor(activity, "back at ${activity.resources.getResourceEntryName(id)}") { destination() == id }
        settle(1500) { null }
        if (destination() != id) throw AssertionError("left again, ${state(activity)}")
    }

    /** The shown dialog fragments of [activity], nested ones included. */
    fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        fun walk(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap { f ->
            (if (f is DialogFragment && f.dialog?.isShowing == true) listOf(f) else emptyList()) + walk(f.childFragmentManager)
        }
        return walk(activity.supportFragmentManager)
    }

    /** Waits for the shown dialog of type [T]; fails with "no [what]" and where [activity] stands otherwise. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity, what: String = T::class.simpleName!!): T =
        settle { dialogs(activity).filterIsInstance<T>().firstOrNull() } ?: throw AssertionError("no $what, ${state(activity)}")

    /** The shown text views of the activity and its dialogs. */
    fun texts(activity: FragmentActivity): List<TextView> =
        (listOf(activity.window.decorView) + dialogs(activity).mapNotNull { it.dialog?.window?.decorView }).flatMap { textViews(it) }

    private fun textViews(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The views of [type] in [view]'s tree. */
    fun <T : View> viewsOf(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { viewsOf(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the shown toolbar button [type] of [activity]'s screen. */
    fun tapToolbar(activity: FragmentActivity, type: ToolbarType) {
        val button = settle {
            viewsOf(activity.window.decorView, ToolbarView::class.java).firstNotNullOfOrNull { it.buttonViewMap[type]?.takeIf { b -> b.isShown } }
        } ?: throw AssertionError("no $type button, ${state(activity)}")
        button.performClick()
        settle(300) { null }
    }

    /** Clicks the shown text [text] (or the nearest clickable view around it), as a finger would. */
    fun click(activity: FragmentActivity, text: String) {
        val view = settle { texts(activity).lastOrNull { it.text.toString() == text } }
            ?: throw AssertionError("no '$text' on screen: ${texts(activity).map { it.text }}")
        var target: View = view
        while (!target.hasOnClickListeners() && !target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        settle(300) { null }
    }
}
