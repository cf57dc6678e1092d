/*
 * Robolectric tests cover the point screen, which openPointInfo reaches from the quick-access
 * panel's redeem button. They check the balance and its expiring lots, reward sorting, redeeming,
 * my redemptions, the point records and sharing points. Balances are read straight from Backend's
 * store through points(), so each check compares the server-side record against what the UI did.
 * Seed member 1001 holds 1280 points. openReward needs the PointInfoFragment that openPointInfo
 * returns, and both helpers assign or use activity, which waitFor depends on.
 */
package com.pelnotro.loyalty.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.HomeQuickAccessDialog
import app.callbacks.PointBalanceDetailDialogFragment
import app.callbacks.PointRewardRedeemConfirmDialogFragment
import app.callbacks.PointShareDialogFragment
import app.callbacks.PointShareMemberDialog
import app.pointinfo.PointInfoRepository
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.request.PointRedeemRewardRequest
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.Contacts
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.support.await
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The point balance and its rewards, redeeming one, my redeemed rewards and the point records. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PointsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Every wait in this class uses the same 8000 ms limit.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    /**
     * True only for an exact text match on some view on screen.
     */
    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    /**
     * Reads the Points field of a member's stored record, member 1001 by default.
     */
    private fun points(memberId: Int = 1001) = Backend.server.store().memberById(memberId)["Points"].asInt

    /** Opens the point screen from the home quick-access panel's redeem button, with the rewards loaded. */
    private fun openPointInfo(): PointInfoFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        activity.binding.btnQuickAccess.performClick()
        val panel = AppDriver.dialog<HomeQuickAccessDialog>(activity, "quick-access panel")
        panel.binding.btnRedeem.performClick()
        waitFor("point screen") { AppDriver.destination() == R.id.frag_point_info }
        val info = activity.currentFragment as PointInfoFragment
        // The adapter's data can fill in before the RecyclerView lays out any rows, so the wait
        // checks both.
        waitFor("rewards") { info.rewardAdapter.data.isNotEmpty() && info.binding.rvPointReward.childCount > 0 }
        return info
    }

    private fun openReward(info: PointInfoFragment, couponId: Int): PointRewardDetailFragment {
        // indexOfFirst gives -1 when no reward has that couponId, and that index is still passed
        // on to openRewardDetail.
        info.openRewardDetail(info.rewardAdapter.data.indexOfFirst { it.couponId == couponId })
        waitFor("reward detail") { AppDriver.destination() == R.id.frag_point_reward_detail }
        val detail = activity.currentFragment as PointRewardDetailFragment
        // Waiting for the matching couponId keeps an earlier or empty detail response from
        // passing.
        waitFor("reward loaded") { detail.viewModel.detail.response?.data?.couponId == couponId }
        return detail
    }

    @Test
    fun pointScreenShowsTheBalanceAndSortsTheRewards() {
        val info = openPointInfo()
        // Commas are stripped, so both 1,280 and 1280 match the seed balance.
        waitFor("balance") { AppDriver.texts(activity).any { it.text.toString().replace(",", "") == "1280" } }
        assertEquals(listOf(6001, 6002, 6003, 6004), info.rewardAdapter.data.map { it.couponId })
        info.binding.btnSorting.performClick()
        AppDriver.click(activity, activity.getString(R.string.point_info_sort_points_desc))
        // Sorted from most to fewest points. 6001, at 500 points, is the cheapest and comes last,
        // while 6003 costs more than the balance.
        waitFor("sorted rewards") { info.rewardAdapter.data.map { it.couponId } == listOf(6003, 6002, 6004, 6001) }
        // Loading, loaded and sorted each place the space below the list; one placeholder stays there.
        AppDriver.settle(300) { null }
        // The footer is placed three times, but it must end up holding exactly one child.
        assertEquals(1, info.rewardAdapter.footerLayout?.childCount)
        // The soonest lot (280 points in 45 days) is shown; a tap lists both lots.
        info.binding.pointInfoView.findViewById<View>(R.id.ll_balance_expiry).performClick()
        val breakdown = AppDriver.dialog<PointBalanceDetailDialogFragment>(activity, "balance breakdown")
        // One row for each expiring lot.
        waitFor("two lots") { breakdown.binding.rvDetails.adapter?.itemCount == 2 }
    }

    @Test
    fun rewardRedeemedAfterConfirmLowersTheBalance() {
        val detail = openReward(openPointInfo(), 6001)
        waitFor("redeem enabled") { detail.binding.btnRedeem.isEnabled }
        detail.binding.btnRedeem.performClick()
        AppDriver.dialog<PointRewardRedeemConfirmDialogFragment>(activity, "confirmation")
        // Opening the confirmation dialog alone spends nothing.
        assertEquals(1280, points())
        AppDriver.click(activity, activity.getString(R.string.common_confirm))
        waitFor("redeem success") { AppDriver.destination() == R.id.frag_point_reward_redeem_success }
        // The 500-point reward takes 1280 down to 780.
        assertEquals(780, points())
    }

    @Test
    fun rewardBeyondTheBalanceCannotBeRedeemed() {
        val detail = openReward(openPointInfo(), 6003)
        // Waits until the repository knows the balance, so the disabled button reflects the
        // balance and not data still loading.
        waitFor("balance known") { PointInfoRepository.getPointInfo() != null }
        assertFalse(detail.binding.btnRedeem.isEnabled)
        detail.binding.btnRedeem.performClick()
        AppDriver.settle(500) { null }
        // The tap on the disabled button raised no confirmation dialog.
        assertEquals(emptyList<Any>(), AppDriver.dialogs(activity).filterIsInstance<PointRewardRedeemConfirmDialogFragment>())
        assertEquals(1280, points())
    }

    @Test
    fun redeemedRewardIsListedInMyRedemptions() {
        val info = openPointInfo()
        // The reward is redeemed through the API directly, outside the UI. GlobalScope runs the
        // request, and await blocks until its observable answers.
        val redeem = APIWrapper<PointRedeemRewardResponse>(APITag.PointRedeemReward, GlobalScope)
        redeem.startRequest { APIManager.redeemPointReward(PointRedeemRewardRequest(6001)) }
        // The response must name the reward that was asked for, coupon 6001.
        assertEquals(6001, await(redeem.getObservable()).response!!.data!!.couponId)
        info.binding.btnMyRedemption.performClick()
        waitFor("my redemptions") { AppDriver.destination() == R.id.frag_point_my_reward }
        val mine = activity.currentFragment as PointMyRewardFragment
        waitFor("redeemed coffee") { mine.rewardAdapter.data.map { it.Title_En } == listOf("Free coffee") }
        // At the top of the list a pull reloads it.
        waitFor("pull to reload") { !mine.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).canChildScrollUp() }
    }

    @Test
    fun pointRecordsOpenTheirDetail() {
        val info = openPointInfo()
        info.binding.btnPointRecord.performClick()
        waitFor("point records") { AppDriver.destination() == R.id.frag_point_record }
        val records = activity.currentFragment as PointRecordFragment
        // The seed holds exactly three records for member 1001.
        waitFor("record rows") { records.binding.rvPointRecord.childCount == 3 }
        records.binding.rvPointRecord.getChildAt(0).performClick()
        waitFor("record detail") { AppDriver.destination() == R.id.frag_point_record_detail }
        // Newest first: the seed's adjustment of 20 points.
        waitFor("record fields") { shown("Points adjustment") && shown("Points: -20.0") }
    }

    @Test
    fun pointsAreSharedWithAFriendFromTheContacts() {
        // The contacts provider is registered under the real Contacts authority before launch, so
        // contact lookups resolve through it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val info = openPointInfo()
        // Granted after the screen opens and before the share starts, so the picker path does not
        // stop on a permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        info.binding.btnSharePoint.performClick()
        val sheet = AppDriver.dialog<PointShareDialogFragment>(activity, "amount sheet")
        sheet.binding.etPointAmount.setText("100")
        sheet.binding.btnShareAction.performClick()
        // The contacts picker is the host's; the friend picked is member 1002's number.
        val pick = AppDriver.settle { shadowOf(activity).nextStartedActivityForResult }!!.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The result returns a content URI for contact 7, as a real contacts picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        val confirm = AppDriver.dialog<PointShareMemberDialog>(activity, "member confirmation")
        confirm.requireView().findViewById<View>(R.id.btn_action).performClick()
        // Sharing 100 points leaves 1280 − 100 = 1180 for member 1001 and 100 for member 1002.
        waitFor("points moved to the friend") { points() == 1180 && points(1002) == 100 }
    }
}
