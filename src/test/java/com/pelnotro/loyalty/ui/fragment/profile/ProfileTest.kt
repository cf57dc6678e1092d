/*
 * Drives the profile screens of MainActivity for a logged-in member, opening Profile from the
 * navigation drawer before each test. Each test edits through the fragments' bound views, then
 * waits until member 1001's record in Backend.server's store, or the MemberSession copy, shows the
 * change. Mobile and e-mail changes pass through the password screen first, and the mobile change
 * then goes through an SMS code screen as well.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import android.os.Looper
import android.widget.EditText
import androidx.core.view.GravityCompat
import app.download.AesCipher
import app.download.MemberSession
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.EnterPasswordFragment
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The member's profile, reached from the drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfileTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppDriver.reset()
        activity = AppDriver.launchMain(loggedIn = true)
        // The drawer opens without animation, and a short settle lets the menu lay out before its
        // item is tapped by text.
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.settle(300) { null }
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_profile))
        waitFor("profile") { AppDriver.destination() == R.id.frag_profile }
    }

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Every wait in these tests allows 8 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    private inline fun <reified T> screen(): T = activity.currentFragment as T

    /**
     * Reads member 1001's record fresh on each call, so a polling wait sees the backend's latest
     * value.
     */
    private fun member() = Backend.server.store().memberById(1001)

    private fun EditText.type(text: String) {
        requestFocus()
        setText(text)
    }

    private fun editProfile(): UpdateProfileFragment {
        screen<ProfileFragment>().binding.btnEditProfile.performClick()
        waitFor("edit profile") { AppDriver.destination() == R.id.frag_update_profile }
        return screen()
    }

    /**
     * Types into the password screen and taps OK. A test can call it again to retry on the same
     * screen.
     */
    private fun enterPassword(password: String) = screen<EnterPasswordFragment>().binding.apply {
        passwordInput.type(password)
        btnOK.performClick()
    }

    @Test
    fun marketingEmailsAreOptedOut() {
        val box = screen<ProfileFragment>().binding.cbAgree
        // The member starts opted in, so the box must be checked before it is tapped.
        waitFor("opted in") { box.isChecked }
        box.performClick()
        // The backend record and the session's member are both awaited, so the change must reach
        // the server and the local copy.
        waitFor("saved") { !member()["AcceptEmail"].asBoolean }
        waitFor("member updated") { MemberSession.currentMember()?.acceptEmail == false }
    }

    @Test
    fun profileDetailsAreSaved() {
        editProfile().binding.etFirstname.type("Siu Keung")
        // The birthday picked is 8 November.
        screen<UpdateProfileFragment>().binding.tilBirthday.editText!!.performClick()
        val picker = AppDriver.dialog<RegisterDobPickerDialogFragment>(activity)
        // The picker values are zero-based: 10 and 7 are saved as 11-08.
        picker.binding.pickerMonth.value = 10
        picker.binding.pickerDay.value = 7
        picker.binding.tvConfirm.performClick()
        screen<UpdateProfileFragment>().binding.btnUpdate.performClick()
        waitFor("success message") { AppDriver.texts(activity).any { it.text == activity.getString(R.string.updateprofile_success) } }
        // The store keeps the first name as plain text, but the session member holds it encrypted,
        // which is why it is decrypted here.
        assertEquals("Siu Keung", member()["FirstName"].asString)
        assertEquals("11-08", member()["DateOfBirth"].asString)
        assertEquals("Siu Keung", AesCipher.decrypt(MemberSession.currentMember()!!.firstName, false))
    }

    @Test
    fun octopusAndMobileLeftEmptyShowTheSavedValuesAgain() {
        val binding = editProfile().binding
        val octopus = binding.etOctopus.text.toString()
        val phone = binding.etPhone.text.toString()
        // Both fields must start filled, or the restore checks below could pass on empty text.
        assertTrue(octopus.isNotEmpty() && phone.isNotEmpty())
        // Focus empties each field; leaving it empty puts the saved value back.
        binding.etOctopus.requestFocus()
        // Moving focus on leaves the Octopus field empty, which must refill it; the next move does
        // the same for the phone field.
        binding.etPhone.requestFocus()
        binding.etFirstname.requestFocus()
        assertEquals(octopus, binding.etOctopus.text.toString())
        assertEquals(phone, binding.etPhone.text.toString())
    }

    @Test
    fun mobileNumberChangesWithPasswordAndCode() {
        // 63334444 must belong to no member, since the backend refuses a mobile-update code for a
        // number that is already registered.
        editProfile().binding.etPhone.type("63334444")
        screen<UpdateProfileFragment>().binding.btnUpdate.performClick()
        waitFor("password screen") { AppDriver.destination() == R.id.frag_enter_password }
        enterPassword("Passw0rd!")
        waitFor("code screen") { AppDriver.destination() == R.id.frag_update_profile_otp }
        screen<UpdateProfileOTPFragment>().binding.apply {
            // The code is typed into the pin field and then sent with the next button.
            otpInput.findViewById<EditText>(R.id.et_pin).type("123456")
            nextButton.performClick()
        }
        // The new number reaches the store only once the code is accepted, so the record is
        // polled.
        waitFor("number changed") { member()["MobilePhoneNo"].asString == "63334444" }
    }

    @Test
    fun emailChangeNeedsTheRightPassword() {
        editProfile().binding.etEmail.type("tai.man@example.com")
        screen<UpdateProfileFragment>().binding.btnUpdate.performClick()
        waitFor("password screen") { AppDriver.destination() == R.id.frag_enter_password }
        enterPassword("wrong-pass1")
        // A wrong password brings up a one-button dialog and leaves the stored e-mail unchanged.
        waitFor("refused") { AppDriver.dialogs(activity).any { it is SingleButtonDialogFragment } }
        assertEquals("taiman.chan@example.com", member()["Email"].asString)
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        // A second tap within a second of the first is not taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The right password, typed on the same screen, then saves the new e-mail.
        enterPassword("Passw0rd!")
        waitFor("email changed") { member()["Email"].asString == "tai.man@example.com" }
    }

    @Test
    fun passwordIsChanged() {
        screen<ProfileFragment>().binding.btnChangePassword.performClick()
        waitFor("change password") { AppDriver.destination() == R.id.frag_update_password }
        screen<UpdatePasswordFragment>().binding.apply {
            etOldPassword.type("Passw0rd!")
            etNewPassword.type("NewPass123")
            tilConfirmNewPassword.editText!!.type("NewPass123")
            btnReset.performClick()
        }
        // The record holds the new password exactly as typed.
        waitFor("password changed") { member()["Password"].asString == "NewPass123" }
    }
}
