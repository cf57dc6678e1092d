/*
 * Robolectric tests cover the logged-in e-stamp tab. They check its three lists (all, soonest
 * expiry and favourites) chosen through the tab bar, the favourite heart, the enlarged stamp and
 * the detail, and sharing one coffee stamp with a charity or with a contact. openStamps must run
 * first, because it assigns activity and returns the fragment that the other helpers take.
 * Balances come from the stamps.json seed in Backend's store, keyed by the member ID as a string,
 * so each share is checked against the server-side record.
 */
package com.pelnotro.loyalty.ui.fragment.dratetec

import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.MainActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import app.binding.StampCardBinding
import app.gift.list.DrateTecListAdapter
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.Contacts
import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog
import com.pelnotro.loyalty.ui.dialog.EnlargeStampDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToCharityDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment
import app.callbacks.ShareMemberProcessingDialogFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The e-stamp tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EStampsTest {

    /**
     * Assigned only by openStamps.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /**
     * The default limit is 8000 ms.
     */
    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    /** Starts logged in and opens the e-stamp tab. */
    private fun openStamps(): DrateTecListFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        // Selecting the bottom-menu item is what navigates to the e-stamp tab.
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_dratetec_container
        waitFor("e-stamp tab") { AppDriver.destination() == R.id.frag_dratetec }
        return activity.currentFragment as DrateTecListFragment
    }

    /** The IDs of the cards a list holds. */
    private fun ids(list: RecyclerView) = (list.adapter as DrateTecListAdapter).currentList?.map { it.ID }

    /** The bound card at [position] of [list]. */
    private fun card(list: RecyclerView, position: Int): StampCardBinding {
        // A RecyclerView creates view holders only for laid-out positions, so the test waits until
        // this position has one.
        waitFor("card $position") { list.findViewHolderForAdapterPosition(position) != null }
        // The holder is cast to StampViewHolder, and its card binding is returned.
        return (list.findViewHolderForAdapterPosition(position) as DrateTecListAdapter.StampViewHolder).binding
    }

    /**
     * Positions 0, 1 and 2 are the all, expiry and favourites tabs. !! fails the test for any
     * position without a tab.
     */
    private fun tab(fragment: DrateTecListFragment, position: Int) = fragment.binding.layoutTab.tabLocator.getTabAt(position)!!.select()

    @Test
    fun stampTabsListAllExpiringAndFavourites() {
        val fragment = openStamps()
        waitFor("all stamps") { ids(fragment.binding.viewDratetecList) == listOf(4001, 4002, 4003) }
        tab(fragment, 1)
        // The same three cards are ordered by expiry, soonest first.
        waitFor("soonest expiry first") { ids(fragment.binding.viewDratetecListExpiry) == listOf(4003, 4001, 4002) }
        tab(fragment, 2)
        waitFor("favourites") { ids(fragment.binding.viewDratetecListFav) == listOf(4002) }
    }

    @Test
    fun heartMarksAStampAsFavourite() {
        val fragment = openStamps()
        waitFor("all stamps") { ids(fragment.binding.viewDratetecList) == listOf(4001, 4002, 4003) }
        // The heart on card 0, 4001, adds it to favourites ahead of 4002.
        card(fragment.binding.viewDratetecList, 0).ivMyFav.performClick()
        tab(fragment, 2)
        waitFor("coffee card among favourites") { ids(fragment.binding.viewDratetecListFav) == listOf(4001, 4002) }
    }

    @Test
    fun stampCardEnlargesAndOpensItsDetail() {
        val fragment = openStamps()
        val coffee = card(fragment.binding.viewDratetecList, 0)
        coffee.viewStamp.performClick()
        val enlarged = AppDriver.dialog<EnlargeStampDialogFragment>(activity, "enlarged stamp")
        // The coffee card's five stamps reach the dialog as its stampQty argument.
        assertEquals(5, enlarged.requireArguments().getInt("stampQty"))
        // Dismissed before the card's More link is tapped.
        enlarged.dismiss()
        coffee.tvMore.performClick()
        waitFor("stamp detail") { AppDriver.destination() == R.id.frag_dratetec_detail }
        waitFor("detail title") { AppDriver.texts(activity).any { it.text == "Coffee stamp card" } }
    }

    /** Enters share mode, picks one stamp of the coffee card and presses Share. */
    private fun shareOneCoffeeStamp(fragment: DrateTecListFragment) {
        waitFor("all stamps") { ids(fragment.binding.viewDratetecList) == listOf(4001, 4002, 4003) }
        // The share icon puts the list into share mode, which shows each card's checkbox.
        fragment.binding.layoutTab.ivShare.performClick()
        card(fragment.binding.viewDratetecList, 0).cbShare.isChecked = true
        // The Share button's text carries the count of picked stamps, here "1".
        waitFor("share count") { fragment.binding.btnShare.text == activity.getString(R.string.stamp_share, "1") }
        fragment.binding.btnShare.performClick()
    }

    /** The member's balance on a card, or null while the backend has not yet given the member that card. */
    private fun balance(stampId: Int, memberId: Int = 1001) = Backend.server.store().seed("stamps.json").asJsonObject
        .getAsJsonArray(memberId.toString())?.map { it.asJsonObject }?.firstOrNull { it["ID"].asInt == stampId }?.get("Balance")?.asInt

    @Test
    fun stampIsDonatedToACharity() {
        val fragment = openStamps()
        shareOneCoffeeStamp(fragment)
        val selection = AppDriver.dialog<DrateTecShareSelectionDialog>(activity)
        // Row 0 shares with a friend; row 1 is the first charity.
        selection.adapter.selectedPosition = 1
        selection.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        AppDriver.dialog<ShareToCharityDialogFragment>(activity).requireView().findViewById<View>(R.id.btn_action).performClick()
        // One coffee stamp leaves the member's 5 as 4.
        waitFor("coffee stamp donated") { balance(4001) == 4 }
        // The processing dialog's OK ends the donation: the list leaves share mode and shows the new balance.
        AppDriver.dialog<ShareMemberProcessingDialogFragment>(activity).requireView().findViewById<View>(R.id.btn_action).performClick()
        waitFor("share mode left") { !fragment.sharingMode }
        // The coffee card's row must show the lowered quantity of 4.
        waitFor("new balance listed") { card(fragment.binding.viewDratetecList, 0).tvStampQty.text == activity.getString(R.string.gift_quantity, "4") }
    }

    @Test
    fun stampIsSharedWithAFriendFromTheContacts() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val fragment = openStamps()
        shareOneCoffeeStamp(fragment)
        val selection = AppDriver.dialog<DrateTecShareSelectionDialog>(activity)
        selection.adapter.selectedPosition = 0
        selection.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The contacts picker is the host's; the friend picked is member 1002's number.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The picker must list contacts.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.data)
        // The result returns contact 7's URI, as a real contacts picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        AppDriver.dialog<ShareToMemberDialogFragment>(activity).requireView().findViewById<View>(R.id.btn_action).performClick()
        // balance gives null until member 1002 holds the card. Afterwards 1001 has 5 − 1 = 4
        // stamps and 1002 has 1.
        waitFor("coffee stamp given") { balance(4001) == 4 && balance(4001, 1002) == 1 }
        val sent = AppDriver.dialog<ShareToMemberProcessingDialogFragment>(activity).requireView()
        // The processing dialog confirms the stamp was sent.
        assertEquals(activity.getString(R.string.share_sent_msg), sent.findViewById<TextView>(R.id.tv_confirm_msg).text.toString())
        sent.findViewById<View>(R.id.btn_action).performClick()
        // Its OK ends the share, and the list leaves share mode.
        waitFor("share mode left") { !fragment.sharingMode }
    }
}
