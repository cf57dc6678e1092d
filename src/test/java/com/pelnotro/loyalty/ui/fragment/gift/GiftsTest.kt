/*
 * Exercises the gift tab under Robolectric. Each test launches logged in, selects the gift entry
 * in the bottom menu, then compares lists by gift ID, clicks card controls and reads the backend's
 * gifts.json to see what a click stored. openGifts sets activity, card waits for a bound holder,
 * and shareBunVoucherWith runs sharing up to the contact picker's result, which the two sharing
 * tests then follow. The expected IDs, order, favourite and share rules all come from member
 * 1001's seeded gifts 5001, 5002 and 5003.
 */
package com.pelnotro.loyalty.ui.fragment.gift

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.GiftCardDetailBinding
import app.gift.list.HomeGiftListAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.Contacts
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.ShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The gift tab, its favourites, sharing, and a gift's redemption code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftsTest {

    /**
     * Assigned in openGifts, which every test calls before any wait.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    /** Starts logged in and opens the gift tab. */
    private fun openGifts(): GiftListFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        // Setting the selected item switches tabs the way a tap on the bottom menu does.
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_gift_container
        waitFor("gift tab") { AppDriver.destination() == R.id.frag_gift }
        return activity.currentFragment as GiftListFragment
    }

    /** The IDs of the gifts a list holds. */
    private fun ids(list: RecyclerView) = (list.adapter as HomeGiftListAdapter).currentList?.map { it.ID }

    /** The bound card at [position] of [list]. */
    private fun card(list: RecyclerView, position: Int): GiftCardDetailBinding {
        // Waits for a bound holder first; the cast then requires the row to use
        // HomeGiftViewHolder.
        waitFor("card $position") { list.findViewHolderForAdapterPosition(position) != null }
        return (list.findViewHolderForAdapterPosition(position) as HomeGiftListAdapter.HomeGiftViewHolder).binding
    }

    /**
     * getTabAt(...)!! throws for a missing tab; these tests use 0 for redeemable, 1 for expiry and
     * 2 for favourites.
     */
    private fun tab(fragment: GiftListFragment, position: Int) = fragment.binding.layoutTab.tabLocator.getTabAt(position)!!.select()

    /** The member's gift [giftId] as the backend holds it, or null when the member has none. */
    private fun gift(giftId: Int, memberId: Int = 1001) = Backend.server.store().seed("gifts.json").asJsonObject
        .getAsJsonArray(memberId.toString())?.map { it.asJsonObject }?.firstOrNull { it["MainID"].asInt == giftId }

    @Test
    fun giftTabsListRedeemableExpiringAndFavourites() {
        val fragment = openGifts()
        // ids yields null until the adapter has a list, so this only matches once the three gifts
        // are loaded in this order.
        waitFor("redeemable gifts") { ids(fragment.binding.viewGiftList) == listOf(5001, 5002, 5003) }
        tab(fragment, 1)
        // The expiry tab sorts soonest first, which for this seed puts 5003 ahead of 5001 and
        // 5002.
        waitFor("soonest expiry first") { ids(fragment.binding.viewGiftListExpiry) == listOf(5003, 5001, 5002) }
        tab(fragment, 2)
        waitFor("favourites") { ids(fragment.binding.viewGiftListFav) == listOf(5002) }
    }

    @Test
    fun heartMarksAGiftAsFavourite() {
        val fragment = openGifts()
        waitFor("redeemable gifts") { ids(fragment.binding.viewGiftList) == listOf(5001, 5002, 5003) }
        card(fragment.binding.viewGiftList, 0).favoriteIcon.performClick()
        // The click is checked where it is stored: the backend record of gift 5001 must have
        // isFavor true; the !! fails the wait if the member has no such gift.
        waitFor("coffee voucher a favourite") { gift(5001)!!["isFavor"].asBoolean }
        tab(fragment, 2)
        // The favourites tab then lists both favourites, 5001 before 5002.
        waitFor("coffee voucher among favourites") { ids(fragment.binding.viewGiftListFav) == listOf(5001, 5002) }
    }

    @Test
    fun giftOpensWithItsRedemptionQrCode() {
        val fragment = openGifts()
        card(fragment.binding.viewGiftList, 0).moreText.performClick()
        waitFor("gift detail") { AppDriver.destination() == R.id.frag_gift_detail }
        val detail = activity.currentFragment as GiftDetailFragment
        waitFor("detail title") { detail.binding.tvDetailTitle.text == "Coffee voucher" }
        // The cast requires the QR view to hold a BitmapDrawable.
        val qr = (detail.binding.ivQr.drawable as BitmapDrawable).bitmap
        // getPixels fills the ARGB array row by row with a stride of the bitmap's width, the
        // layout RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // PURE_BARCODE tells the reader the image holds only the code, so it need not search for
        // it; decode throws if no code is found, failing the test.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals("GIFT5001", read.text)
    }

    @Test
    fun couponThatCannotBeSharedHasNoShareBox() {
        val fragment = openGifts()
        waitFor("redeemable gifts") { ids(fragment.binding.viewGiftList) == listOf(5001, 5002, 5003) }
        fragment.binding.layoutTab.ivShare.performClick()
        // The online coupon (5002) may not be shared; the coffee voucher may.
        waitFor("share boxes") {
            // The coffee voucher at position 0 shows its box; the online coupon at position 1
            // hides it entirely.
            card(fragment.binding.viewGiftList, 0).shareCheckBox.visibility == View.VISIBLE &&
                card(fragment.binding.viewGiftList, 1).shareCheckBox.visibility == View.GONE
        }
    }

    @Test
    fun shareQuantityTypedPastTheNumberRangeIsCappedToTheLimit() {
        val fragment = openGifts()
        waitFor("redeemable gifts") { ids(fragment.binding.viewGiftList) == listOf(5001, 5002, 5003) }
        fragment.binding.layoutTab.ivShare.performClick()
        val picker = card(fragment.binding.viewGiftList, 2).quantityPicker
        // Eleven digits exceed the Int range; the field rewrites the text to the picker's limit
        // rather than keeping or rejecting it.
        picker.binding.inputField.setText("12345678901")
        assertEquals(picker.limit.toString(), picker.binding.inputField.text.toString())
    }

    /** Shares the bun voucher with the contact [contact], picked in the host's contacts picker. */
    private fun shareBunVoucherWith(contact: String): GiftListFragment {
        // The Contacts provider is registered under the contacts authority before launch, so the
        // app's lookup of the picked contact resolves against it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val fragment = openGifts()
        waitFor("redeemable gifts") { ids(fragment.binding.viewGiftList) == listOf(5001, 5002, 5003) }
        fragment.binding.layoutTab.ivShare.performClick()
        // The bun voucher at position 2 is checked directly, and the share button's text with
        // count "1" confirms the fragment counted it.
        card(fragment.binding.viewGiftList, 2).shareCheckBox.isChecked = true
        waitFor("share count") { fragment.binding.btnShare.text == activity.getString(R.string.gift_share, "1") }
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        fragment.binding.btnShare.performClick()
        val pick = AppDriver.settle { shadowOf(activity).nextStartedActivityForResult }!!.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact)))
        return fragment
    }

    @Test
    fun giftIsSharedWithAFriendFromTheContacts() {
        // The friend picked is member 1002's number.
        val fragment = shareBunVoucherWith("7")
        val confirm = AppDriver.dialog<ShareToMemberDialogFragment>(activity, "member confirmation")
        confirm.requireView().findViewById<View>(R.id.btn_action).performClick()
        // Both sides are read from the backend: member 1001's record of 5003 shows 2 given, and
        // member 1002 gains a record with 1; safe calls keep the wait polling while 1002 has none.
        waitFor("bun voucher given") { gift(5003)!!["DistributedCount"].asInt == 2 && gift(5003, 1002)?.get("DistributedCount")?.asInt == 1 }
        // The processing dialog's OK ends the share: the list leaves share mode and shows the count left.
        val done = AppDriver.dialog<ShareToMemberProcessingDialogFragment>(activity, "processing dialog")
        done.requireView().findViewById<View>(R.id.btn_action).performClick()
        waitFor("list refreshed") {
            // first throws if 5003 is missing, so the list must both leave share mode and still
            // hold the voucher with its new count.
            !fragment.sharingMode && (fragment.binding.viewGiftList.adapter as HomeGiftListAdapter).currentList?.first { it.ID == 5003 }?.DistributedCount == 2
        }
    }

    @Test
    fun contactWithoutANumberIsToldSo() {
        // Contact "8" has no phone number, so the flow ends with the share error text instead of a
        // confirmation.
        shareBunVoucherWith("8")
        waitFor("no-number message") { AppDriver.texts(activity).any { it.text == activity.getString(R.string.share_error_number) } }
    }
}
