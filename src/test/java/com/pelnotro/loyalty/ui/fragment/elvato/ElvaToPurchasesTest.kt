/*
 * Checks the member's e-shop purchase screens under Robolectric: order history filtered by status,
 * pickup vouchers with their QR code, bookmark and sharing, redeem codes through redemption and
 * sorting, and a deep link into used vouchers. Most tests start with openShop, then reach the
 * redeem or order-history screens through toolbar taps and wait on shown texts, because the app
 * loads them from the seeded fake backend asynchronously. Sharing is checked both on screen and in
 * the backend's seed data through vouchers. activity must be set by openShop or launchMain before
 * any wait.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.ralleno.ElvaToRedeemCodeListFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment
import com.pelnotro.loyalty.support.Contacts
import com.pelnotro.loyalty.ui.activity.DeepLinkDispatcherActivity
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemCodeView
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The member's e-shop orders, pickup vouchers and redeem codes, and the e-shop events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ElvaToPurchasesTest {

    /**
     * Set by openShop or by launchMain in the deep-link test; waits made before that fail on the
     * lateinit property.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    /**
     * Compares whole texts, so a longer text that contains the given one does not count.
     */
    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    private fun tap(type: ToolbarType) = AppDriver.tapToolbar(activity, type)

    /** Clicks the first shown text [text] (or the nearest clickable view around it). */
    private fun clickFirst(text: String) {
        // Throws NoSuchElementException when no text view holds exactly this text.
        var target: View = AppDriver.texts(activity).first { it.text.toString() == text }
        // Climbs to the nearest ancestor with a click listener or clickable flag. It stops at the
        // top view, whose parent is not a View, and clicks that view.
        while (!target.hasOnClickListeners() && !target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        // The block never yields a value, so this only lets the app handle the click before the
        // next step.
        AppDriver.settle(300) { null }
    }

    /** Opens the e-shop home of the logged-in member from the main toolbar. */
    private fun openShop() {
        activity = AppDriver.launchMain(loggedIn = true)
        tap(ToolbarType.Main.ElvaTo)
        waitFor("e-shop home") { AppDriver.destination() == R.id.frag_shop_easy_home }
    }

    @Test
    fun orderHistoryListsTheMembersOrdersByStatus() {
        openShop()
        tap(ToolbarType.ElvaTo.ProductCategory)
        waitFor("category menu") { AppDriver.destination() == R.id.frag_shop_easy_category_menu }
        tap(ToolbarType.ElvaTo.OrderHistory)
        waitFor("order history") { AppDriver.destination() == R.id.frag_shop_easy_order_history_list }
        // Both orders must be listed before the status filter is used.
        waitFor("both orders") { shown("Order no. EO20261210002") && shown("Order no. EO20261102001") }
        clickFirst("Completed")
        // After the filter only the completed order may remain, so the other order's absence is
        // checked as well.
        waitFor("the completed order only") { shown("Order no. EO20261102001") && !shown("Order no. EO20261210002") }
    }

    @Test
    fun voucherShowsItsQrCodeAndKeepsItsBookmark() {
        openShop()
        tap(ToolbarType.Main.Redeem)
        waitFor("redeem screen") { AppDriver.destination() == R.id.frag_shop_easy_redeem }
        // The screen must list exactly two rows with this name, and the picked-up seaweed voucher
        // must not appear.
        waitFor("the vouchers to pick up") { AppDriver.texts(activity).count { it.text.toString() == "Oolong Tea 500ml" } == 2 && !shown("Crispy Seaweed (Original)") }
        val voucher = AppDriver.viewsOf(activity.window.decorView, ExpandableRedeemVoucherView::class.java).first { it.isShown }
        voucher.performClick()
        // A set drawable on the shown QR view means the ticket's code was drawn.
        waitFor("the pickup ticket's QR code") { voucher.binding.expandBinding.ivPickupQrCode.let { it.isShown && it.drawable != null } }
        voucher.binding.expandBinding.ivExpandBookmark.performClick()
        waitFor("the bookmark on") { voucher.binding.expandBinding.ivExpandBookmark.isSelected }
    }

    @Test
    fun redeemCodeConfirmedRedeemedMovesToTheUsedCodes() {
        openShop()
        tap(ToolbarType.Main.Redeem)
        waitFor("redeem screen") { AppDriver.destination() == R.id.frag_shop_easy_redeem }
        AppDriver.click(activity, "Redeem codes")
        // The redeem codes page is a child fragment of the redeem screen; settle waits until its
        // view exists.
        val page = AppDriver.settle { activity.currentFragment?.childFragmentManager?.fragments?.filterIsInstance<ElvaToRedeemCodeListFragment>()?.firstOrNull()?.view }!!
        // Limited to shown texts on this page, so texts on the voucher page beside it do not
        // count.
        fun onPage(text: String) = AppDriver.viewsOf(page, TextView::class.java).any { it.isShown && it.text.toString() == text }
        waitFor("the unused code") { onPage("Book Store Gift Card \$100") && !onPage("Coffee Gift Card \$50") }
        AppDriver.viewsOf(page, ExpandableRedeemCodeView::class.java).first().performClick()
        waitFor("the code's PIN") { onPage("GC-8101-4471") }
        // Redemption needs two steps: the code's button, then Confirm in the dialog that follows.
        AppDriver.click(activity, "Confirm redemption")
        AppDriver.click(activity, "Confirm")
        waitFor("no unused code left") { !onPage("Book Store Gift Card \$100") }
        AppDriver.click(activity, "Cancelled / Expired")
        waitFor("both codes used") { onPage("Book Store Gift Card \$100") && onPage("Coffee Gift Card \$50") }
        // Unused tapped again opens the sort sheet; nearest keeping date first puts the coffee card's 2026 before 2030.
        val list = page.findViewById<RecyclerView>(R.id.rv_redeem_code)
        // Children are ordered by their top edge, so the list matches the screen order rather than
        // the child index.
        fun names() = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
            .flatMap { AppDriver.viewsOf(it, ExpandableRedeemCodeView::class.java) }.map { it.binding.tvTitle.text.toString() }
        assertEquals(listOf("Book Store Gift Card \$100", "Coffee Gift Card \$50"), names())
        // The first tap switches back to the unused tab, and the second, on the tab that is
        // already selected, opens the sort sheet.
        repeat(2) { page.findViewById<View>(R.id.btn_unused).performClick() }
        AppDriver.click(activity, activity.getString(R.string.e_gifting_voucher_redeem_code_date_latest))
        AppDriver.dialog<BottomCheckboxDialogFragment>(activity).requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The used tab is shown again, so the chosen order is checked on the list holding both
        // codes.
        AppDriver.click(activity, "Cancelled / Expired")
        waitFor("nearest keeping date first") { names() == listOf("Coffee Gift Card \$50", "Book Store Gift Card \$100") }
        // Shown again, the rows that held the other code show the keeping date of the code they hold now.
        page.findViewById<View>(R.id.btn_unused).performClick()
        AppDriver.click(activity, "Cancelled / Expired")
        waitFor("both codes again") { names().size == 2 }
        // Maps each row's title to its expiry text as bound after the reorder.
        val dates = AppDriver.viewsOf(list, ExpandableRedeemCodeView::class.java)
            .associate { it.binding.tvTitle.text.toString() to it.binding.tvExpiryDate.text.toString() }
        // The map is the failure message, so a failed check shows every title with its date.
        assertTrue(dates.toString(), dates["Coffee Gift Card \$50"]!!.contains("01/12/2026") && dates["Book Store Gift Card \$100"]!!.contains("31/12/2030"))
    }

    /** The distribution IDs of the member's pickup vouchers, as the backend keeps them. */
    private fun vouchers(memberId: Int) = Backend.server.store().seed("shop_orders.json").asJsonObject.getAsJsonObject("vouchers")
        .getAsJsonArray(memberId.toString())?.map { it.asJsonObject["distributionId"].asInt }.orEmpty()

    @Test
    fun voucherIsSharedWithAFriendWithAGreetingCard() {
        // Registers the test Contacts provider under the contacts authority, so the picked
        // contact's URI can be read.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        openShop()
        // Granted before the share flow, which reads contacts.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        tap(ToolbarType.Main.Redeem)
        // Waits until the voucher list has loaded both vouchers, so the share checkbox below
        // exists.
        val page = AppDriver.settle { activity.currentFragment?.childFragmentManager?.fragments?.filterIsInstance<ElvaToRedeemVoucherListFragment>()?.firstOrNull()?.takeIf { it.voucherAdapter.data.size == 2 } }
            ?: throw AssertionError("no vouchers, ${AppDriver.state(activity)}")
        page.binding.ivShare.performClick()
        // Lets share mode lay out the checkboxes before one is ticked.
        AppDriver.settle(500) { null }
        // Setting isChecked directly selects the first voucher for sharing.
        AppDriver.viewsOf(page.binding.rvVoucher, CheckBox::class.java).first { it.id == R.id.cb_share }.isChecked = true
        // Share starts the contacts picker, read below as the next activity started for a result.
        page.binding.btnShare.performClick()
        // The contacts picker is the host's; the friend picked is member 1002's number.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        // Confirms the share to the member the picked contact resolved to.
        AppDriver.dialog<ShareToMemberDialogFragment>(activity).requireView().findViewById<View>(R.id.btn_action).performClick()
        val cards = AppDriver.dialog<FestiveShareToMemberDialogFragment>(activity)
        waitFor("the greeting cards") { shown("Thank you") }
        // Picks the first greeting card before sending.
        AppDriver.viewsOf(cards.requireView(), CompoundButton::class.java).first { it.id == R.id.selectBtn }.performClick()
        cards.requireView().findViewById<View>(R.id.btn_action).performClick()
        // Exactly one voucher must move: the sender keeps the other two in this order, and the
        // friend holds the one given.
        waitFor("the voucher given") { vouchers(1001) == listOf(7102, 7001) && vouchers(1002) == listOf(7101) }
    }

    @Test
    fun linkOpensTheUsedOrExpiredVouchers() {
        // Type 39: the used or expired pickup vouchers.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dlink.example/app?type=39")).setClass(RuntimeEnvironment.getApplication(), DeepLinkDispatcherActivity::class.java)
        // The link is handed to launchMain, so the app opens at the screen the link asks for
        // instead of the home.
        activity = AppDriver.launchMain(loggedIn = true, link)
        waitFor("redeem screen") { AppDriver.destination() == R.id.frag_shop_easy_redeem }
        // Only the used-or-expired list is shown: the picked-up voucher appears, and the one still
        // to pick up does not.
        waitFor("the picked-up voucher") { shown("Crispy Seaweed (Original)") && !shown("Oolong Tea 500ml") }
    }
}
