package com.pelnotro.loyalty.ui.fragment.citi

import android.widget.EditText
import androidx.core.view.GravityCompat
import app.gift.list.HomeGiftListAdapter
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Bank card points into cash coupons, from the drawer, in four steps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CitiPointConversionTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    private fun destination() = AppDriver.destination()

    /** The bank's points on the member's card, as the stand-in holds them. */
    private fun bankPoints() = Backend.server.store().seed("citi.json").asJsonObject["Cards"].asJsonArray
        .single { it.asJsonObject["LastFourDigits"].asString == "1234" }.asJsonObject["PointBalance"].asInt

    @Test
    fun cardPointsBecomeCashCoupons() {
        activity = AppDriver.launchMain(loggedIn = true)
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.click(activity, activity.getString(R.string.left_menu_citi_point_conversion))
        waitFor("conversion intro") { destination() == R.id.frag_citi_point_conversion }
        (activity.currentFragment as CitiPointConversionFragment).binding.btnContinue.performClick()
        // Step one: the registered mobile and the card's last four digits.
        waitFor("step one") { destination() == R.id.frag_citi_point_conversion_step_one }
        (activity.currentFragment as CitiPointConversionStepOneFragment).binding.apply {
            etLastFourDigits.setText("1234")
            btnConfirm.performClick()
        }
        // Step two: the bank's SMS code.
        waitFor("step two") { destination() == R.id.frag_citi_point_conversion_step_two }
        (activity.currentFragment as CitiPointConversionStepTwoFragment).binding.viewOtp.findViewById<EditText>(R.id.et_pin).setText("123456")
        // Step three: the card's balance and the coupon amount.
        waitFor("step three") { destination() == R.id.frag_citi_point_conversion_step_three }
        val three = activity.currentFragment as CitiPointConversionStepThreeFragment
        waitFor("balance") { AppDriver.texts(activity).any { it.text.contains("60,000") || it.text.contains("60000") } }
        three.binding.btnConvert.performClick()
        waitFor("step four") { destination() == R.id.frag_citi_point_conversion_step_four }
        // The smallest conversion, one $50 coupon, took 10,000 of the card's points.
        assertEquals(50_000, bankPoints())
        // "Check coupon" leaves the flow for the gift tab, which lists the new cash coupon.
        (activity.currentFragment as CitiPointConversionStepFourFragment).binding.btnCheckCoupon.performClick()
        waitFor("gift tab") { destination() == R.id.frag_gift }
        val gifts = (activity.currentFragment as GiftListFragment).binding.viewGiftList
        waitFor("cash coupon listed") { (gifts.adapter as HomeGiftListAdapter).currentList?.any { it.giftType == "CitiPointConversionCoupon" } == true }
    }
}
