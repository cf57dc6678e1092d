/*
 * Drives the account screens of MainActivity under Robolectric, and each test starts as a guest on
 * the login screen. Helpers type into the fragments' bound views and tap their buttons. Each check
 * waits through AppDriver for a destination, a dialog or a text, then reads the session
 * (SessionState, MemberSession) or the member record in Backend.server's store. The backend issues
 * its configured SMS code and uses it up on the call that verifies it; the tests type 123456 as
 * that code and 000000 as a wrong one.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.download.MemberSession
import app.download.SessionState
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Log in, register with the SMS code, reset a forgotten password; reached from the home toolbar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AccountTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // AppDriver is reset before the activity launches, so nothing from an earlier test reaches
        // this one.
        AppDriver.reset()
        activity = AppDriver.launchMain(loggedIn = false)
        // The start-up banner of a guest is closed first.
        AppDriver.settle(1500) { null }
        // Every open dialog is dismissed so that none hides the login entry tapped next.
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        // AppDriver.click finds the view to tap by its text.
        AppDriver.click(activity, activity.getString(R.string.login_login))
        waitFor("login screen") { destination() == R.id.frag_login }
    }

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Every wait allows 8 seconds unless a test passes its own timeout; what is the label handed
     * to AppDriver.waitFor.
     */
    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    /** Answers the one-button dialog that reports [what]. */
    private fun confirm(what: String) {
        // The tap on the confirm text is made only once a SingleButtonDialogFragment is showing.
        waitFor(what) { AppDriver.dialogs(activity).any { it is SingleButtonDialogFragment } }
        AppDriver.click(activity, activity.getString(R.string.kakao_btn_confirm))
    }

    private fun destination() = AppDriver.destination()

    /**
     * Casts the activity's current fragment, so asking for the wrong screen fails with
     * ClassCastException.
     */
    private inline fun <reified T> screen(): T = activity.currentFragment as T

    /**
     * Focus comes before the text, as a user's tap would, so a field's focus handling has already
     * run when the text goes in.
     */
    private fun EditText.type(text: String) {
        requestFocus()
        setText(text)
    }

    /**
     * Returns the login fragment so the caller can still read its field errors after the tap.
     */
    private fun logIn(account: String, password: String): LoginFragment = screen<LoginFragment>().apply {
        binding.etAccount.type(account)
        binding.etPassword.type(password)
        binding.btnLogin.performClick()
    }

    @Test
    fun loginReturnsToWhereTheGateWasHit() {
        logIn("91234567", "Passw0rd!")
        // Login counts as done only when the session is logged in and the app is back on home,
        // where the login gate was reached from.
        waitFor("logged in") { SessionState.isLoggedIn() && destination() == R.id.frag_home }
        // The account 91234567 is the backend's member 1001.
        assertEquals(1001, MemberSession.memberId)
        assertNotNull(MemberSession.token)
    }

    @Test
    fun loginMistakesStayOnTheLoginScreen() {
        // An empty password is caught on the screen itself; the short settle lets the error be set
        // before it is read.
        val login = logIn("91234567", "")
        AppDriver.settle(500) { null }
        assertEquals(activity.getString(R.string.login_password_is_empty), login.binding.tilPassword.error)

        logIn("91234567", "wrong-pass1")
        // The password field's hint is excluded, so only a message from the server can satisfy the
        // wait.
        waitFor("server message") { AppDriver.texts(activity).any { it.text.contains("password", ignoreCase = true) && it.text != login.binding.tilPassword.hint } }
        assertFalse(SessionState.isLoggedIn())
        assertEquals(R.id.frag_login, destination())
    }

    @Test
    fun temporaryMemberIsAskedToCompleteTheProfile() {
        // 92345678 belongs to a temporary member: the login succeeds and then asks for the profile
        // to be completed.
        logIn("92345678", "Temp1234!")
        waitFor("profile prompt") { AppDriver.texts(activity).any { it.text == activity.getString(R.string.temp_membership_update_profile) } }
        assertTrue(SessionState.isLoggedIn())
    }

    @Test
    fun eShopButtonOpensTheStore() {
        screen<LoginFragment>().binding.btnToElvaTo.performClick()
        // The button starts an activity whose intent data is the store's address.
        assertEquals("https://store.example/en/", shadowOf(activity).nextStartedActivity.dataString)
    }

    private fun fillRegistration(form: RegisterFragment, octopusAgain: String) = with(form.binding) {
        etPhone.type("61234567")
        etEmail.type("new.member@example.com")
        etPassword.type("Secret123")
        tilConfirmPassword.editText!!.type("Secret123")
        (tilTitle.editText as AutoCompleteTextView).apply {
            // The picked title is the one the list shows.
            val mrs = (0 until adapter.count).first { adapter.getItem(it).toString() == "Mrs" }
            // setText with filtering off fills the field without popping up the drop-down. setText
            // alone does not run the item-click listener, so it is called next with the same
            // position.
            setText(adapter.getItem(mrs).toString(), false)
            onItemClickListener.onItemClick(null, null, mrs, 0)
        }
        // Tapping the birthday field opens the date picker dialog that AppDriver.dialog then
        // finds.
        tilBirthday.editText!!.performClick()
        val picker = AppDriver.dialog<RegisterDobPickerDialogFragment>(activity)
        // The picker values count from zero: month 4 and day 11 are saved as 05-12, as
        // registrationIsVerifiedBySmsCode checks.
        picker.binding.pickerMonth.value = 4
        picker.binding.pickerDay.value = 11
        picker.binding.tvConfirm.performClick()
        etLastname.type("Wong")
        etFirstname.type("Ka Yan")
        etOctopus.type("87654321")
        layoutOctopusCheckDigit.etCheckDigit.type("5")
        // With 87654321 the repeated Octopus number matches the first and the form goes on; with
        // 87654322, in octopusNumbersMustMatch, it stays on the form.
        tilOctopusAgain.editText!!.type(octopusAgain)
        layoutConfirmOctopusCheckDigit.etCheckDigit.type("5")
        cbAgreeTC.isChecked = true
        btnRegister.performClick()
    }

    @Test
    fun registrationIsVerifiedBySmsCode() {
        screen<LoginFragment>().binding.btnRegister.performClick()
        waitFor("register screen") { destination() == R.id.frag_register }
        fillRegistration(screen(), octopusAgain = "87654321")
        waitFor("code screen") { destination() == R.id.frag_register_otp }

        // A full code is sent as soon as its sixth digit is typed.
        val pin = screen<RegisterOTPFragment>().binding.otpInput.findViewById<EditText>(R.id.et_pin)
        // 000000 is not the issued code, so a one-button error dialog must come up and the member
        // stays logged out.
        pin.type("000000")
        waitFor("wrong code message") { AppDriver.dialogs(activity).any { it is SingleButtonDialogFragment } }
        assertFalse(SessionState.isLoggedIn())

        // The error dialog is dismissed before retyping, and the same pin field takes the second
        // code.
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        pin.type("123456")
        // A one-button dialog reports the registration, and confirming it leads on to the
        // logged-in session.
        confirm("registered")
        waitFor("logged in") { SessionState.isLoggedIn() }
        // The member is looked up by the ID now in MemberSession, so the record checked is the one
        // this registration created.
        val member = Backend.server.store().memberById(MemberSession.memberId!!)
        assertEquals("61234567", member["MobilePhoneNo"].asString)
        assertEquals("05-12", member["DateOfBirth"].asString)
        // The title is checked to show that the drop-down pick from fillRegistration reached the
        // backend.
        assertEquals("Mrs", member["Title"].asString)
    }

    @Test
    fun octopusNumbersMustMatch() {
        screen<LoginFragment>().binding.btnRegister.performClick()
        waitFor("register screen") { destination() == R.id.frag_register }
        val form = screen<RegisterFragment>()
        fillRegistration(form, octopusAgain = "87654322")
        // No request is awaited, because the mismatch is reported on the form; a short settle is
        // enough before checking that the app stayed there.
        AppDriver.settle(500) { null }
        assertEquals(R.id.frag_register, destination())
        assertEquals(activity.getString(R.string.registration_error_confirm_octopus_repeat), form.binding.tvErrorOctopusAgain.text.toString())
    }

    @Test
    fun forgottenPasswordIsResetByCode() {
        screen<LoginFragment>().binding.btnForgotPassword.performClick()
        waitFor("forget password screen") { destination() == R.id.frag_forgetpassword }
        screen<ForgetPasswordFragment>().binding.apply {
            // The account is given as an e-mail address; the backend sends the reset code to that
            // member's mobile number.
            tilAccount.editText!!.type("taiman.chan@example.com")
            btnReset.performClick()
        }
        waitFor("code screen") { destination() == R.id.frag_forgetpassword_otp }
        screen<ForgetPasswordOTPFragment>().binding.apply {
            // The backend checks this code against the one it issued for the member and uses it
            // up.
            tilOtp.editText!!.type("123456")
            tilNewPassword.editText!!.type("NewPass123")
            tilConfirmNewPassword.editText!!.type("NewPass123")
            btnReset.performClick()
        }
        // The finally block restores member 1001's password even when an assertion fails, so other
        // tests can still log in with Passw0rd!.
        try {
            confirm("reset done")
            waitFor("logged in, back home") { SessionState.isLoggedIn() && destination() == R.id.frag_home }
            // The reset lands on member 1001, the member whose e-mail was typed.
            assertEquals("NewPass123", Backend.server.store().memberById(1001)["Password"].asString)
        } finally {
            Backend.server.store().memberById(1001).addProperty("Password", "Passw0rd!")
        }
    }
}
