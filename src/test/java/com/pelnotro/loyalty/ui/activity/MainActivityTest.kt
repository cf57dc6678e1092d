/*
 * Drives the main screen through AppDriver and checks each outcome on screen and, where it
 * matters, in the records of Backend's server store: the start-up banners, the first-run
 * walkthrough, the home feed and its refresh on return, and the drawer's logout, language and push
 * settings. Each test sits between AppDriver.reset in setUp and AppDriver.close in tearDown.
 * Screens are recognised by the nav controller's current destination, polled through
 * AppDriver.waitFor until it matches. A test that edits seeded server data puts it back in a
 * finally block, so later tests see the seed again.
 */
package com.pelnotro.loyalty.ui.activity

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StartupBannerDialogArgs
import app.download.LanguageStore
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import com.google.gson.JsonObject
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.HomeContentSection
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.custom.StartupBannerCarousel
import com.pelnotro.loyalty.ui.custom.home.HomeContentImageListView
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.ui.dialog.InstructionDialogFragment
import com.pelnotro.loyalty.ui.dialog.StartupBannerDialogFragment
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The shell that the launcher start leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainActivityTest {

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    // The walkthrough is a first-run screen; the other jobs start after it.
    private fun start(loggedIn: Boolean): MainActivity = AppDriver.launchMain(loggedIn)

    /**
     * The cast holds only while home is the current destination; callers use it after start, and
     * on any other screen it throws.
     */
    private fun home(activity: MainActivity) = activity.currentFragment as HomeFragment

    /**
     * Null until the nav controller exists and has a destination; a comparison with an R.id is
     * then simply false, and waitFor keeps polling.
     */
    private fun destination() = NavigationManager.navController.value?.currentDestination?.id

    /**
     * The drawer opens without animation, and 300 ms of settling lets its menu lay out before a
     * click looks an item up by its text.
     */
    private fun openDrawer(activity: MainActivity) {
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.settle(300) { null }
    }

    /**
     * Gathers every promotion ID from all promotion sections of the home adapter, in adapter
     * order; the list is empty until the feed has loaded, which is what callers poll on.
     */
    private fun promotionIds(activity: MainActivity) = home(activity).fragmentContentAdapter.data
        .filterIsInstance<HomeContentSection.PromotionSection>().flatMap { s -> s.promotions.map { it.ID } }

    @Test
    fun startupBannerTapFollowsItsLink() {
        val activity = start(loggedIn = false)
        // A guest start puts the banner dialog up; the label names what was awaited if it never
        // shows.
        val dialog = AppDriver.dialog<StartupBannerDialogFragment>(activity, "start-up banner")
        val carousel = dialog.requireView().findViewsOfType<StartupBannerCarousel>().single()
        val pages = carousel.findViewsOfType<RecyclerView>().single()
        // Pages exist only after layout, so a tap before childCount turns positive would have
        // nothing to hit.
        AppDriver.waitFor("banner pages") { pages.childCount > 0 }
        // The banners outlive the parcel that a saved screen state goes through.
        val parcel = Parcel.obtain()
        // Writing the arguments and reading them back from position 0 copies the bundle through a
        // real parcel, so the banner list must survive that round trip and still compare equal to
        // the original.
        dialog.requireArguments().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = StartupBannerDialogArgs.fromBundle(Bundle.CREATOR.createFromParcel(parcel)).bannerList
        assertEquals(StartupBannerDialogArgs.fromBundle(dialog.requireArguments()).bannerList, restored)
        // Guards against a pass where two empty lists compare equal.
        assertTrue(restored.isNotEmpty())
        pages.getChildAt(0).performClick()
        // The first banner links to promotion 3001 (type=41).
        AppDriver.waitFor("promotion detail") { destination() == R.id.frag_promo_detail }
        // Following the link also dismisses the dialog, so it is no longer added.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun firstRunWalkthroughIsShownUntilFinished() {
        AppDriver.storeLogin()
        // Goes through the plain launch path with a stored login; the cast expects that launch to
        // end on MainActivity.
        val activity = AppDriver.launch().get() as MainActivity
        val dialog = AppDriver.dialog<InstructionDialogFragment>(activity, "walkthrough")
        // The flag is already set while the walkthrough is on screen, before it is finished.
        assertTrue(MemberSession.instructionShown)
        val pager = dialog.binding.vpInstructions
        // Three pages; jumping straight to the last one, index 2, without animation brings up the
        // finish button that the next line clicks by its text.
        assertEquals(3, pager.adapter!!.count)
        pager.setCurrentItem(2, false)
        AppDriver.click(activity, dialog.binding.btnFinish.text.toString())
        assertTrue(AppDriver.dialogs(activity).none { it is InstructionDialogFragment })
        // A later cold start of the app shows it no more.
        AppDriver.close()
        AppDriver.reset()
        val again = AppDriver.launch().get() as MainActivity
        // Null from settle after 2000 ms means no walkthrough dialog appeared on the second
        // launch.
        assertNull(AppDriver.settle(2000) { AppDriver.dialogs(again).filterIsInstance<InstructionDialogFragment>().firstOrNull() })
    }

    @Test
    fun homeHasOneToolbarAtTheTop() {
        val view = home(start(loggedIn = true)).requireView()
        val toolbar = view.findViewsOfType<MainToolbarView>().single()
        // Compares window Y positions: the toolbar's top must equal the home view's top, and
        // single() fails if home holds no toolbar or more than one.
        val at = IntArray(2).also(toolbar::getLocationInWindow)[1]
        assertEquals(IntArray(2).also(view::getLocationInWindow)[1], at)
    }

    @Test
    fun homeFeedItemOpensItsDetail() {
        val activity = start(loggedIn = true)
        // Waits for promotion IDs because the section lookup below finds nothing before the feed
        // has loaded.
        AppDriver.waitFor("home sections") { promotionIds(activity).isNotEmpty() }
        val header = activity.getString(R.string.home_header_promos)
        // Several sections share this view type, so the one picked is the section whose parent
        // also holds a TextView with the promotions header text.
        val list = home(activity).binding.rvHomeContent.findViewsOfType<HomeContentImageListView>()
            .first { section -> (section.parent as View).findViewsOfType<android.widget.TextView>().any { it.text == header } }
        val items = list.findViewsOfType<RecyclerView>().first()
        AppDriver.waitFor("promotion images") { items.childCount > 0 }
        items.getChildAt(0).findViewsOfType<android.widget.ImageView>().first().performClick()
        AppDriver.waitFor("promotion detail") { destination() == R.id.frag_promo_detail }
    }

    @Test
    fun returningToTheAppRefreshesHome() {
        val controller = AppDriver.launch().also { MemberSession.hasShownFloatIcons = true }
        val activity = controller.get() as MainActivity
        // Waiting for 3001 in particular means its later absence shows a refresh, not a feed that
        // never loaded.
        AppDriver.waitFor("home sections") { 3001 in promotionIds(activity) }
        // The activity is sent to the background and the looper clock moves on one second before
        // the seed is edited.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Edits the seed promotion object in place; the test relies on seed() returning the object
        // the server answers from, so the next home request leaves 3001 out.
        val promo = Backend.server.store().seed("promotions.json").asJsonArray.map { it as JsonObject }.first { it["ID"].asInt == 3001 }
        promo.addProperty("ShowInHomePage", "false")
        try {
            controller.start().resume()
            AppDriver.waitFor("refreshed home") { 3001 !in promotionIds(activity) }
        } finally {
            // Restored in finally, so the change does not reach later tests even when the wait
            // times out.
            promo.addProperty("ShowInHomePage", "true")
        }
    }

    @Test
    fun logoutFromTheDrawerClearsTheMember() {
        val activity = start(loggedIn = true)
        // Read before logout, so the server-side check below can still use the token after the
        // session is gone.
        val token = MemberSession.token!!.tokenValue!!
        openDrawer(activity)
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_setting))
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_setting_logout))
        AppDriver.click(activity, activity.getString(R.string.kakao_btn_confirm))
        AppDriver.waitFor("logged out") { !SessionState.isLoggedIn() }
        assertNull(MemberSession.currentMember())
        // The server must also stop mapping this token to member 1001, not just the app.
        assertNull(Backend.server.store().memberForToken(1001, token))
        assertEquals(R.id.frag_home, destination())
        // The toolbars show the guest's buttons again.
        AppDriver.waitFor("guest toolbar") {
            // Every toolbar in the window, not only home's, must offer the login-or-register
            // button.
            activity.window.decorView.findViewsOfType<MainToolbarView>().all { ToolbarType.Main.LoginOrRegister in it.buttonViewMap }
        }
    }

    @Test
    fun languageSwitchRestartsInChinese() {
        val activity = start(loggedIn = true)
        openDrawer(activity)
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_setting))
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_setting_language))
        // Choosing the language finishes the activity; the local language store and member 1001's
        // server record, with Language 2, must both change.
        AppDriver.waitFor("restart") { activity.isFinishing }
        assertEquals(Language.HK, LanguageStore.getLanguage())
        assertEquals(2, Backend.server.store().memberById(1001)["Language"].asInt)
        // Launches the intent that the finishing activity started, so the label check reads the
        // restarted activity's strings in the new language.
        val restarted = AppDriver.launch(shadowOf(activity).nextStartedActivity).get()
        assertEquals("設定", restarted.getString(R.string.drawer_menu_setting))
    }

    @Test
    fun pushSwitchTurnsNotificationsOff() {
        val activity = start(loggedIn = true)
        openDrawer(activity)
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_setting))
        val row = AppDriver.texts(activity).first { it.text == activity.getString(R.string.drawer_menu_setting_push) }
        // The switch is found through its label: the TextView with the push text, then
        // view_switcher inside that TextView's parent.
        val switch = (row.parent as ViewGroup).findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.view_switcher)
        assertTrue(switch.isChecked)
        // The switch starts checked; a click is followed by 500 ms of settling and a confirmation,
        // after which the session member and the server record must both read false.
        switch.performClick()
        AppDriver.settle(500) { null }
        AppDriver.click(activity, activity.getString(R.string.kakao_btn_confirm))
        AppDriver.waitFor("push off") { MemberSession.currentMember()?.pushState == false }
        assertFalse(Backend.server.store().memberById(1001)["PushState"].asBoolean)
    }

    /**
     * Lets tests write view.findViewsOfType<T>() with a reified type instead of passing a Class to
     * AppDriver.viewsOf.
     */
    private inline fun <reified T : View> View.findViewsOfType(): List<T> = AppDriver.viewsOf(this, T::class.java)
}
