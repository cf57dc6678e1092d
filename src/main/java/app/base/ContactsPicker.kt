/*
 * Starts the system contact picker with request code 1000 when READ_CONTACTS is already granted,
 * setting contactPickPending on the fragment first. Otherwise it only requests that permission
 * with request code 1, and this call picks nothing.
 */
package app.base

import android.Manifest
import android.content.Intent
import android.provider.ContactsContract
import permissions.dispatcher.PermissionUtils

/**
 * Opens the contact picker UI. Checks runtime permissions.
 */
fun launchContactPicker(fragment: ShareBaseFragment) {
    val contactsFroPermission = fragment.requireActivity()

    if (PermissionUtils.hasSelfPermissions(contactsFroPermission, *CONTACTS_PERMISSIONS)) {
        fragment.contactPickPending = true
        fragment.startActivityForResult(
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
            1000
        )
    } else {
        fragment.requestPermissions(
            CONTACTS_PERMISSIONS, 1
        )
    }
}

val CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
