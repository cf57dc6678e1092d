/*
 * Opens the tutorial, about-us and account-deletion pages from the drawer and follows each flow to
 * its end. start launches the main screen, lets it settle for 1.5 s, dismisses any dialogs the
 * start put up and opens the drawer, so every test begins with the drawer menu ready for clicks by
 * text. Web pages are moved along by calling their WebViewClient callbacks directly with chosen
 * URLs. Deletion is checked on both sides: the screens reached in the app and the member records
 * in the server store.
 */
package com.pelnotro.loyalty.ui.fragment

import android.widget.EditText
import androidx.core.view.GravityCompat
import app.download.MemberSession
import app.download.SessionState
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.dialog.ConfirmDeleteAccountDialogFragment
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tutorials, the About-us pages and account deletion, reached from the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DrawerPagesTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun start(loggedIn: Boolean) {
        activity = AppDriver.launchMain(loggedIn)
        AppDriver.settle(1500) { null }
        // Start-up dialogs would sit over the drawer and catch the clicks meant for its menu.
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.settle(300) { null }
    }

    /**
     * Every wait in this class shares one 8000 ms limit.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    /**
     * Takes a string resource and clicks the view showing its text in the current locale.
     */
    private fun click(text: Int) = AppDriver.click(activity, activity.getString(text))

    /** The deletion page's web view, whose client hears the page's events. */
    private fun deletionWebView() = activity.currentFragment!!.requireView().findViewById<AppWebView>(R.id.web_view).webView

    private fun openTerms() {
        click(R.string.drawer_menu_about_us)
        click(R.string.setting_tnc)
        waitFor("terms page") { AppDriver.destination() == R.id.frag_webview }
    }

    @Test
    fun tutorialOpensItsImages() {
        start(loggedIn = false)
        click(R.string.left_menu_tutorial)
        AppDriver.click(activity, "How to use e-stamps")
        waitFor("guide") { AppDriver.destination() == R.id.frag_guides_details }
        val guide = activity.currentFragment as GuidesDetailsFragment
        assertTrue(AppDriver.texts(activity).any { it.text == "How to use e-stamps" })
        // The guide page opens first and its images arrive after it, so the wait is for the list
        // to reach exactly two items.
        waitFor("guide images") { guide.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 2 }
    }

    @Test
    fun aboutUsOpensTheTermsPage() {
        start(loggedIn = false)
        openTerms()
        val page = activity.currentFragment as WebViewFragment
        // The terms link must resolve to the English terms file on the API host.
        assertEquals("https://loyaltyapi.example/Content-Files/Terms_EN.htm", page.args.url)
    }

    @Test
    fun accountIsDeletedAfterQuestionnaireAndCode() {
        start(loggedIn = true)
        openTerms()
        // The terms page's deletion link, then the deletion page's confirm link.
        val terms = (activity.currentFragment as WebViewFragment).binding.webviewLayout.webView
        // Calling onPageFinished with the deletion page's URL makes the terms page's client act as
        // if that link had loaded, which moves the app to the deletion screen.
        shadowOf(terms).webViewClient.onPageFinished(terms, "https://loyaltyapi.example/Content-Files/deletion.htm")
        waitFor("deletion page") { AppDriver.destination() == R.id.frag_delete_account_webview }
        val deletion = deletionWebView()
        // A visited-history update whose URL carries return=success is what the deletion page's
        // client acts on as the confirm step.
        shadowOf(deletion).webViewClient.doUpdateVisitedHistory(deletion, "https://loyaltyapi.example/Content-Files/Deletion_EN.htm?return=success", false)
        waitFor("questionnaire") { AppDriver.destination() == R.id.frag_delete_account_questionnaire }
        val form = activity.currentFragment as DeleteAccountQuestionnaireFragment
        // One confirm button moves the questionnaire on: the second and third pages take typed
        // reasons, and the fourth press raises the confirm dialog.
        form.binding.btnConfirm.performClick()
        AppDriver.settle(300) { null }
        form.binding.etPageTwoReason.setText("Too many apps")
        form.binding.btnConfirm.performClick()
        AppDriver.settle(300) { null }
        form.binding.etPageThreeReason.setText("Nothing")
        form.binding.btnConfirm.performClick()
        AppDriver.settle(300) { null }
        form.binding.btnConfirm.performClick()
        val confirm = AppDriver.dialog<ConfirmDeleteAccountDialogFragment>(activity)
        confirm.binding.btnAction.performClick()
        waitFor("code screen") { AppDriver.destination() == R.id.frag_delete_account_otp }
        // Confirming sends the answers before the code screen shows; the second page's reason is
        // stored on the server as question2Answer.
        assertEquals("Too many apps", Backend.server.store().memberById(1001)["DeletionFeedback"].asJsonObject["question2Answer"].asString)

        // A wrong code keeps the account.
        val pin = (activity.currentFragment as DeleteAccountOTPFragment).binding.otpInput.findViewById<EditText>(R.id.et_pin)
        // Entering six digits submits the code with no button press; 000000 is refused with an
        // error dialog, and the account must still exist on the server.
        pin.setText("000000")
        waitFor("wrong code message") { AppDriver.dialogs(activity).isNotEmpty() }
        assertNotNull(Backend.server.store().memberByAccount("91234567"))
        // The error dialog is dismissed so it does not cover the screen before the right code,
        // 123456, is entered.
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        pin.setText("123456")
        waitFor("deleted") { AppDriver.texts(activity).any { it.text == activity.getString(R.string.account_delete_alert_delete_message) } }
        AppDriver.click(activity, activity.getString(R.string.account_delete_alert_confirm))
        // After the success alert is confirmed, the session must be logged out with no token, and
        // the account must be gone from the server.
        waitFor("logged out") { !SessionState.isLoggedIn() }
        assertNull(MemberSession.token)
        assertNull(Backend.server.store().memberByAccount("91234567"))
    }
}
