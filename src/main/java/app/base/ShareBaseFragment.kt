/*
 * Drives sharing of stamps, gifts, festive e-gifts and points from a base fragment that subclasses
 * extend with their own layout. A contact is picked through the system contacts picker;
 * onActivityResult reads the contact's name and phone rows, settles on one normalized number (or
 * asks the user to choose one), stores it on the view model's selected share and starts the
 * friend-phone check. sendShareRequest then starts the request that matches the share type, and
 * the share helpers turn the server's response into a WhatsApp message. The companion object holds
 * a cursor phone reader and card and list animations used by subclasses.
 */
package app.base

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LanguageStore
import app.phone.PhoneUtils
import app.luckydraw.LuckyDrawEventObserver
import app.profile.ProfileStateObserver
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.intDpToPx
import app.ui.helpers.logJson
import app.ui.helpers.showIfNotVisible
import app.viewmodel.checkFriendPhoneCoroutine
import app.viewmodel.shareFestiveEGifting
import app.viewmodel.shareGift
import app.viewmodel.sharePointCoroutine
import app.viewmodel.shareStampCoroutine
import app.viewmodel.ShareViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.custom.NumberPicker
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.google.android.material.card.MaterialCardView
import dratetec.DetailObserver
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionUtils

/**
 * Subclasses pass their layout to BaseFragment and inherit these flows; onActivityResult and
 * onRequestPermissionsResult are final, so subclasses cannot take over contact-pick or permission
 * results.
 */
abstract class ShareBaseFragment(contentLayout: Int) : BaseFragment(contentLayout) {
    /**
     * Scoped to this fragment through viewModels, so the selected share, shareCount and
     * autoRefresh read below belong to this fragment instance.
     */
    val shareViewModel by viewModels<ShareViewModel>()
    /**
     * Set true by startContactPick and again whenever a result for request 1000 comes back,
     * whether or not a contact was chosen; it is never reset to false in this class.
     */
    var contactPickPending = false

    /**
     * Empty hook for subclasses; the base class does nothing here.
     */
    open fun onSharePrepared() {
        // Intentionally blank
    }

    open fun onShareFinished() {
        // Intentionally blank
    }

    /**
     * Handles two request codes: 200 reopens the picker on success, and 1000 carries the picked
     * contact's URI, which is resolved to a name and a phone number before the friend-phone check
     * starts.
     */
    @SuppressLint("Range")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This runs for every result of request 1000, including a cancelled pick, before
        // resultCode is checked.
        if (requestCode == 1000) {
            contactPickPending = true
        }
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // launchContactPicker receives this fragment, so the pick restarts from here.
            launchContactPicker(this)
        }

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val contactUri: Uri? = data?.data
            if (contactUri != null) {
                // Only the ID, has-number flag and display name are read, so the projection limits
                // the query to those three columns.
                val projection = arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME
                )

                val cursor: Cursor? =
                    activity?.contentResolver?.query(
                        contactUri,
                        projection,
                        null,
                        null,
                        null
                    )
                // A null resolver or an empty cursor skips everything, and no dialog is shown.
                if (cursor?.moveToFirst() == true) {
                    val shareModel = shareViewModel.getSelectedShare()
                    val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                    val id = if(idIndex != -1) cursor.getString(idIndex) else null
                    val hasNumberIndex =
                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                    // A missing column falls back to "0", which sends the flow to the no-number
                    // dialog below.
                    val hasNumber = if(hasNumberIndex != -1) cursor.getString(hasNumberIndex) else  "0"
                    val nameColumnIndex =
                        cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val name: String = if(nameColumnIndex != -1) cursor.getString(nameColumnIndex) else ""

                    // The name is assigned before any number is known; setSelectedShare is only
                    // called once a single number has been settled.
                    shareModel?.name = name
                    // HAS_PHONE_NUMBER holds "1" or "0"; the comparison ignores case, and an empty
                    // or missing ID also counts as no number.
                    if (!id.isNullOrEmpty() && hasNumber.equals("1", true)) {
                        var pCur: Cursor? = null
                        // All columns of the contact's phone rows are fetched, with the contact ID
                        // bound as a selection argument rather than concatenated into the clause.
                        pCur =
                            activity?.contentResolver?.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                arrayOf(id),
                                null
                            )

                        // Exactly one phone row: the cursor is moved onto it, normalized, stored
                        // and checked straight away.
                        if (pCur?.count == 1) {
                            pCur.moveToFirst()
                            val phone = pCur.readPhoneNumber()
                            shareModel?.mobilePhone = PhoneUtils.normalize(phone)
                            shareViewModel.setSelectedShare(shareModel)
                            shareViewModel.checkFriendPhoneWrapper.startRequest {
                                checkFriendPhoneCoroutine(
                                    shareModel?.mobilePhone
                                )
                            }
                        } else {
                            // The cursor has not been moved yet, so moveToNext starts before the
                            // first row and visits each row once.
                            val phones = ArrayList<String>()

                            pCur.use {
                                while (pCur?.moveToNext() == true) {
                                    val phone =
                                        PhoneUtils.normalize(pCur.readPhoneNumber())

                                    // Null results and repeats are dropped, so a contact with the
                                    // same normalized number stored twice ends up with one entry
                                    // and skips the chooser.
                                    if (phone != null && !phones.contains(phone)) {
                                        phones.add(phone)
                                    }
                                }
                            }

                            // One distinct number after de-duplication is handled like the
                            // single-row case.
                            if (phones.size == 1) {
                                shareModel?.mobilePhone = PhoneUtils.normalize(phones[0].toString())
                                shareViewModel.setSelectedShare(shareModel)
                                shareViewModel.checkFriendPhoneWrapper.startRequest {
                                    checkFriendPhoneCoroutine(
                                        shareModel?.mobilePhone
                                    )
                                }

                            } else {
                                // Lets let user pick the phone number
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle(R.string.share_error_select_one)
                                // The dialog lists the collected numbers by index; handling the
                                // choice is left to ShareContactClickListener, which receives the
                                // model, the list and this fragment. With no collected numbers the
                                // dialog opens with no items.
                                builder.setItems(
                                    phones.toTypedArray(),
                                    ShareContactClickListener(shareModel, phones, this)
                                )
                                builder.show()
                            }
                        }
                        pCur?.close()
                    } else {
                        // Shown when the contact has no ID or no phone number; the share model
                        // keeps the name set above.
                        SingleButtonDialogFragment()
                            .apply {
                                arguments =
                                    SingleButtonDialogFragmentArgs(message = this@ShareBaseFragment.context?.getString(R.string.share_error_number), buttonText = null).toBundle()
                            }.show(childFragmentManager, null)
                    }
                }
                cursor?.close()
            }
        }
    }

    /**
     * Request code 1 is the contacts-permission request; the superclass is called first so its own
     * handling still runs.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker opens only when verifyPermissions accepts the grant results; a denial does
        // nothing here.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
            startContactPick()
        }
    }

    /**
     * Opens the system contacts list; the chosen contact returns to onActivityResult under request
     * 1000.
     */
    fun startContactPick() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        contactPickPending = true
        startActivityForResult(intent, 1000)
    }

    override fun onSetupViews() {
        // These observers are tied to the view lifecycle, like the charity list observer.
        shareViewModel.checkFriendPhoneWrapper.observable.observe(viewLifecycleOwner, ProfileStateObserver(this, 1))
        // These registrations use viewLifecycleOwner, so each new view gets fresh observers and
        // the old ones stop with the old view.
        shareViewModel.requestOtpWrapper.observable.observe(viewLifecycleOwner, DetailObserver(this, 1))
        shareViewModel.shareStampWrapper.observable.observe(viewLifecycleOwner, BaseSharableObserver(this))
        shareViewModel.shareGiftWrapper.observable.observe(viewLifecycleOwner, OtherSharableObserver(this))
        shareViewModel.sharePointWrapper.observable.observe(viewLifecycleOwner, LuckyDrawEventObserver(this, 1))
        shareViewModel.charityListWrapper.observable.observe(viewLifecycleOwner, CharityListObserver(this))
    }

    /**
     * Reserves space at the bottom equal to the button_height dimension, or removes it, while
     * keeping the list's other paddings as they are.
     */
    fun setListBottomPadding(list: RecyclerView, hasPadding: Boolean) {
        if (hasPadding) {
            val newPadding = resources.getDimensionPixelOffset(R.dimen.button_height)
            list.setPadding(
                list.paddingLeft,
                list.paddingTop,
                list.paddingRight,
                newPadding
            )
            // Scrolling by the same amount moves the rows up together with the new padding.
            list.smoothScrollBy(0, newPadding)
        } else {
            list.setPadding(
                list.paddingLeft,
                list.paddingTop,
                list.paddingRight,
                0
            )
        }
    }

    /**
     * Chooses the request by comparing shareType with each ShareType's type string; a type
     * matching none of them starts nothing. The OTP value is taken from the response and may be
     * null.
     */
    fun sendShareRequest(shareModel: ShareModel, response: RequestOTPResponse?) {
        Log.i("AlexChan", "shareModel.shareType ${shareModel.shareType}")
        when (shareModel.shareType) {
            ShareType.STAMP.type -> {
                // Null sendStamps is sent as an empty list.
                shareViewModel.shareStampWrapper.startRequest {
                    shareStampCoroutine(
                        shareModel.mobilePhone,
                        response?.data?.otpValue,
                        shareModel.sendStamps ?: arrayListOf(),
                        shareModel.shareToNonMember,
                        shareModel.charity?.id
                    )
                }
            }

            ShareType.GIFT.type -> {
                shareViewModel.shareGiftWrapper.startRequest {
                    shareGift(
                        shareModel.mobilePhone,
                        response?.data?.otpValue,
                        shareModel.sendGifts ?: arrayListOf(),
                        shareModel.shareToNonMember
                    )
                }
            }

            // This branch reads the model from the view model, not the parameter, and adds the
            // pending shareCount.
            ShareType.SHOP_EASY.type -> {
                logJson("have call SHOP_EASY.typeSHOP_EASY.type", this)
                // Throws if no share is selected in the view model.
                val shareModel = shareViewModel.getSelectedShare()!!
                val shareCount = shareViewModel.shareCount

                shareViewModel.shareFestiveEGiftWrapper.startRequest {
                    shareFestiveEGifting(
                        shareModel.mobilePhone,
                        response?.data?.otpValue,
                        shareModel.sendGifts ?: arrayListOf(),
                        shareModel.shareToNonMember,
                        shareCount
                    )
                }
                // The request lambda captured the local shareCount above, so clearing the
                // view-model field here does not change the request that was just started.
                shareViewModel.shareCount = null
            }

            ShareType.POINT.type -> {
                // The point amount comes from the model as it stands; no empty-list default is
                // applied here.
                shareViewModel.sharePointWrapper.startRequest {
                    sharePointCoroutine(
                        shareModel.mobilePhone,
                        response?.data?.otpValue,
                        shareModel.sharePointAmount,
                        shareModel.shareToNonMember
                    )
                }
            }
        }
    }
    /**
     * Builds a WhatsApp message addressed to the selected share's phone and opens it in the
     * WhatsApp app; a null response does nothing.
     */
    fun shareToWhatsapp(data: ShareResponse.ShareData?) {
        if (data == null) return
        var shareContent = ""
        var shareEnContent = ""

        // Items are joined with a newline after each one, for example ["A","B"] becomes "A\nB\n".
        data.shareItemList?.let { shareList ->
            for (item in shareList) {
                shareContent = "$shareContent$item\n"
            }
        }

        data.shareItemEnList?.let { shareList ->
            for (item in shareList) {
                shareEnContent = "$shareEnContent$item\n"
            }
        }

        // Reads the saved app language and decodes it with fromJson; when nothing is stored the
        // value is null and the non-English message is used.
        val currentLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.fromJson(
            Language::class.java)

        val introductionMessage = (if(currentLanguage == Language.EN) data.messageEn else data.message).orEmpty() //based on language

        // For message "Hi" and items ["A","B"], the text so far is "Hi\n\nA\nB\n\n", and the link
        // is appended next.
        var sendMsg = if (introductionMessage.isEmpty()) "" else introductionMessage.plus("\n\n")

        // Only the English item list is appended here, whatever the language.
        if (shareEnContent.isNotEmpty()) {
            sendMsg += "$shareEnContent\n"
        }

        val giftLink = data.dynamicLink.orEmpty()

        if (giftLink.isNotEmpty()) {
            sendMsg += giftLink
        }

        val shareModel = shareViewModel.getSelectedShare()

        // With no selected share the phone is empty, so the number in the URL becomes 852 alone.
        val mobilePhone = shareModel?.mobilePhone.orEmpty()

        val packageManager = context?.packageManager
        val i = Intent(Intent.ACTION_VIEW)

        try {

            // A number without a leading plus gets +852 in front and every plus is then removed,
            // so "91234567" becomes "85291234567" and "+4411" becomes "4411"; the text is
            // URL-encoded as UTF-8.
            val u = "https://api.whatsapp.com/send?phone=" + (if (!mobilePhone.startsWith("+")) "+852".plus(
                mobilePhone
            ) else mobilePhone).replace("+", "") + "&text=" + URLEncoder.encode(
                sendMsg,
                "UTF-8"
            )

            // Limits the view intent to the WhatsApp package, so resolveActivity fails when that
            // app is not installed.
            i.setPackage("com.whatsapp")

            i.data = Uri.parse(u)

            // If the fragment has no context, and so no package manager, nothing is launched and
            // no dialog appears.
            if (packageManager != null) {
                if (i.resolveActivity(packageManager) != null) {
                    startActivity(i)
                } else {
                    SingleButtonDialogFragment().apply {
                        arguments =
                            SingleButtonDialogFragmentArgs(message = this@ShareBaseFragment.context?.getString(R.string.share_no_whatsapp), buttonText = null).toBundle()
                    }.show(childFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            // Any exception while building or launching the intent shows the same not-installed
            // dialog as a failed resolve.
            e.printStackTrace()
            SingleButtonDialogFragment().apply {
                arguments =
                    SingleButtonDialogFragmentArgs(message = this@ShareBaseFragment.context?.getString(R.string.share_no_whatsapp), buttonText = null).toBundle()
            }.show(childFragmentManager, null)
        }


    }

    /**
     * Two ways of sending: with autoRefresh on, a direct WhatsApp chat with the selected phone is
     * opened with the full text; otherwise a text-only send intent lets the user choose the chat.
     */
    fun shareToWhatsappForFestiveGift(data: ShareFestiveEGiftingResponse) {

        if(shareViewModel.autoRefresh){
            logJson("it.eGiftingTemplateUrl ${data.eGiftingTemplateUrl}",this)

            var shareContent = ""
            var shareEnContent = ""

            // Items are joined the same way as in shareToWhatsapp, with a newline after each one.
            data.shareItemList?.let { shareList ->
                for (item in shareList) {
                    shareContent = "$shareContent$item\n"
                }
            }


            data.shareItemEnList?.let { shareList ->
                for (item in shareList) {
                    shareEnContent = "$shareEnContent$item\n"
                }
            }

            // The text is built as videoUrl, a blank line, then the message, items and dynamicLink
            // for the current language.
            val currentLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.fromJson(
                Language::class.java)

            val isGift = false

            val giftLinkForTextMsg = ""

            //based on language
            val eGiftingTemplateUrl = data.videoUrl.orEmpty()+"\n\n" + if(currentLanguage == Language.EN){
                "${data.messageEn}\n\n${shareEnContent}\n${data.dynamicLink}" }
                 else {
                 "${data.message}\n\n${shareContent}\n${data.dynamicLink}" }

            val shareModel = shareViewModel.getSelectedShare()
            val mobilePhone = shareModel?.mobilePhone.orEmpty()

            val packageManager = context?.packageManager
            val i = Intent(Intent.ACTION_VIEW)



            try {
                logJson("shareToWhatsappForFestiveGift isGift$isGift",this)
                logJson("shareToWhatsappForFestiveGift giftLink$giftLinkForTextMsg",this)

                // Trimming removes the leading blank line when videoUrl is empty, for example
                // "\n\nHi\n\nA\n\nlink" becomes "Hi\n\nA\n\nlink".
                val eGiftingTemplateUrl2 = eGiftingTemplateUrl.trim()
                logJson("sendMsgsendMsg $eGiftingTemplateUrl2",this)


                // The phone follows the same rule as shareToWhatsapp: +852 is added when no plus
                // is present, then every plus is removed.
                val u = "https://api.whatsapp.com/send?phone=" + (if (!mobilePhone.startsWith("+")) "+852".plus(
                    mobilePhone
                ) else mobilePhone).replace("+", "") + "&text=" + URLEncoder.encode(
                    eGiftingTemplateUrl2,
                    "UTF-8"
                )

                i.setPackage("com.whatsapp")

                i.data = Uri.parse(u)

                // A missing package manager skips the launch silently; a failed resolve shows the
                // not-installed dialog.
                if (packageManager != null) {
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i)
                    } else {
                        SingleButtonDialogFragment().apply {
                            arguments =
                                SingleButtonDialogFragmentArgs(message = this@ShareBaseFragment.context?.getString(R.string.share_no_whatsapp), buttonText = null).toBundle()
                        }.show(childFragmentManager, null)
                    }
                }



            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while encoding, parsing or launching ends with the same dialog.
                SingleButtonDialogFragment().apply {
                    arguments =
                        SingleButtonDialogFragmentArgs(message = this@ShareBaseFragment.context?.getString(R.string.share_no_whatsapp), buttonText = null).toBundle()
                }.show(childFragmentManager, null)
            }

        }else{
            // This branch sends no phone number; ACTION_SEND only carries text, and the user
            // chooses the recipient inside WhatsApp.
            logJson("it.eGiftingTemplateUrl ${data.eGiftingTemplateUrl}",this)

            var shareContent = ""
            var shareEnContent = ""

            data.shareItemList?.let { shareList ->
                for (item in shareList) {
                    shareContent = "$shareContent$item\n"
                }
            }

            data.shareItemEnList?.let { shareList ->
                for (item in shareList) {
                    shareEnContent = "$shareEnContent$item\n"
                }
            }


            val currentLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.fromJson(
                Language::class.java)

            // The message is the language's text, a blank line, the items and the dynamic link,
            // without videoUrl.
            val sendMsg = if(currentLanguage == Language.EN) data.messageEn + "\n\n" + shareEnContent + "\n" + data.dynamicLink else data.message + "\n\n" + shareContent + "\n" + data.dynamicLink

            // Both sides of this check send the same text-only intent; when a template URL is
            // present, the launch is posted through a coroutine on the main dispatcher instead of
            // running at once.
            if(data.eGiftingTemplateUrl.isNullOrEmpty()){
                val i1 = Intent()
                i1.setPackage("com.whatsapp")
                i1.action = Intent.ACTION_SEND
                i1.putExtra(Intent.EXTRA_TEXT, sendMsg)
                i1.type = "text/plain"
                // A chooser with a null title wraps the intent; no resolve check is made here,
                // unlike the chat path above.
                startActivity(Intent.createChooser(i1, null))
            } else{
                val eGiftingTemplateUrl = data.eGiftingTemplateUrl.orEmpty()
                val isPng = eGiftingTemplateUrl.endsWith(".png", true)
                CoroutineScope(Dispatchers.Main).launch {
                    val i1 = Intent()
                    i1.setPackage("com.whatsapp")
                    i1.action = Intent.ACTION_SEND
                    i1.putExtra(Intent.EXTRA_TEXT, sendMsg)
                    i1.type = "text/plain"
                    startActivity(Intent.createChooser(i1, null))
                }
            }
        }
    }

    companion object {
        /**
         * Reads the NUMBER column of the cursor's current row, so the caller must position the
         * cursor first; it returns null for a null cursor or a missing column, which is logged.
         */
        fun Cursor?.readPhoneNumber(): String? {
            if (this == null) return null
            val phoneIndex = this.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            return if (phoneIndex != -1) {
                this.getString(phoneIndex)
            } else {
                logJson("Column data1 not found in cursor", this);
                null
            }
        }

        /**
         * Runs the given animation on each visible row, then drives a scroll animation of the same
         * duration from the recorded start offset.
         */
        fun animateVisibleItems(
            duration: Long,
            listAdapter: ClickableListAdapter<*, *>,
            list: RecyclerView,
            animation: (View) -> Unit
        ) {
            val layoutManager = list.layoutManager
            // The offset is recorded before any row animates and is passed to
            // ScrollOnAnimationListener as the scroll target.
            val initialScrollOffset = list.computeVerticalScrollOffset()
            // Disable scroll during animation
            list.isNestedScrollingEnabled = false

            // Get the visible children's position range
            val firstVisible = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            // Without a LinearLayoutManager the range falls back to the whole adapter, from 0 to
            // itemCount - 1.
            val lastVisible = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: (listAdapter.itemCount - 1)

            // Animate each visible item individually
            for (position in firstVisible..lastVisible) {
                // Positions that have no bound holder return null and are skipped.
                val holder = list.findViewHolderForAdapterPosition(position)

                holder?.itemView?.let { child ->
                    animation.invoke(child)
                }
            }

            // Smooth scroll to the remembered scroll-height
            val lastFrame = Ref.LongRef()
            // The 0 to 1 animator only supplies frames; LongRef lets the update listener keep the
            // last frame across calls.
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                addUpdateListener(ScrollOnAnimationListener(lastFrame, layoutManager, initialScrollOffset))
                // NestedScrollListener receives the list, whose nested scrolling was switched off
                // above.
                addListener(NestedScrollListener(list))
            }.start()
        }

        /**
         * Shrinks a full-size card to 90 percent, moves the remove view, and swaps the text for
         * the number picker.
         */
        fun collapseCard(duration: Long, card: MaterialCardView, remove: RelativeLayout, picker: NumberPicker, monoText: TextView, arrowIcon: ImageView?) {
            // Only a card at scale 1 is shrunk, so calling this again does not shrink it further
            // or move the remove view twice; the fades still run each time.
            if (card.scaleX == 1f) {
                remove.showIfNotVisible()
                // Pivot at the top-left corner makes the card shrink toward that corner.
                card.pivotX = 0f
                card.pivotY = 0f
                card.animate().scaleX(0.9f).duration = duration
                card.animate().scaleY(0.9f).duration = duration
                // The shift is relative, 50dp to the left of wherever the view is; starting from
                // the 50dp set by expandCard, it lands at 0.
                remove.animate()
                    .translationXBy(-intDpToPx(card.context, 50).toFloat())
                    .duration = duration
            }
            picker.fadeIn(duration)
            monoText.fadeOut(duration)
            arrowIcon?.fadeOut(duration)
        }

        /**
         * The reverse of collapseCard: restores full scale, moves the remove view back and swaps
         * the picker for the text.
         */
        fun expandCard(duration: Long, card: MaterialCardView, remove: RelativeLayout, picker: NumberPicker, monoText: TextView, arrowIcon: ImageView?) {
            // The exact 0.9f check only matches a card left at the scale that collapseCard sets.
            if (card.scaleX == 0.9f) {
                // Expand the card if current it is not already
                card.pivotX = 0f
                card.pivotY = 0f
                card.animate().scaleX(1f).duration = duration
                card.animate().scaleY(1f).duration = duration
                // Unlike collapseCard, this sets an absolute translation of 50dp rather than
                // shifting by an amount.
                remove.animate()
                    .translationX(intDpToPx(card.context, 50).toFloat())
                    .duration = duration
            }
            // The fades run even when the card was already expanded.
            picker.fadeOut(duration)
            monoText.fadeIn(duration)
            arrowIcon?.fadeIn(duration)
        }
    }
}
