/*
 * Fills the contact list screen's view model from the device's phone-number rows in one
 * synchronous pass on the calling thread. Each call does one of two things. Without permission it
 * asks for it and returns without touching the list. With permission it replaces shareModelList
 * with a freshly built list. Nothing here runs again once the permission is granted, so the screen
 * must call loadContacts again to get data.
 */
package callbacks

import android.provider.ContactsContract
import app.base.CONTACTS_PERMISSIONS
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.ui.fragment.ContactListFragment
import permissions.dispatcher.PermissionUtils

/**
 * Reads the phone's contacts (name and number, one row per number) into the contact list's view
 * model. Without the contacts permission it is requested instead, under request code 200.
 */
object ContactListLoader {
    @JvmStatic
    fun loadContacts(fragment: ContactListFragment) {
        val activity = fragment.requireActivity()
        // PermissionUtils.hasSelfPermissions is true only when every permission in
        // CONTACTS_PERMISSIONS is granted, so one missing permission sends the call down the
        // request path.
        if (!PermissionUtils.hasSelfPermissions(activity, *CONTACTS_PERMISSIONS)) {
            // The answer reaches the fragment's onRequestPermissionsResult under code 200.
            fragment.requestPermissions(CONTACTS_PERMISSIONS, 200)
            return
        }
        val contacts = ArrayList<ShareModel>()
        // Sorting by display name keeps a contact with two numbers as two adjacent rows. A null
        // cursor skips the loop and leaves the list empty. use closes the cursor even if reading
        // throws.
        activity.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            // getColumnIndex gives -1 for a column the cursor lacks; that field then stays null
            // instead of throwing.
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                contacts.add(
                    ShareModel(
                        name = if (nameIndex != -1) cursor.getString(nameIndex) else null,
                        mobilePhone = if (numberIndex != -1) cursor.getString(numberIndex) else null,
                        sendStamps = null,
                        sendGifts = null
                    )
                )
            }
        }
        // Setting value directly requires the main thread. An empty list is still published,
        // clearing any earlier contacts.
        fragment.viewModel.shareModelList.value = contacts
    }
}
