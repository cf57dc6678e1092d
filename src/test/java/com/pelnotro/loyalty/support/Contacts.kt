/*
 * Serves fixed contact rows to any code that reads the contacts provider, so contact lookups give
 * known results; inserts, updates and deletes change nothing, and updates and deletes report zero
 * rows.
 */
package com.pelnotro.loyalty.support

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract

/** The host's contacts: contact 7 with member 1002's number, and contact 8, who has no number. */
class Contacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Phone-data URIs are matched by prefix, so any suffix still gets the one number row; for
     * every other URI only a last segment of "8" gives the contact without a number, and all
     * others, including a URI with no segment, give contact 7.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString()))
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("9234 5678")) }
        else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME))
            .apply { if (uri.lastPathSegment == "8") addRow(arrayOf("8", "0", "Siu Fong")) else addRow(arrayOf("7", "1", "Ka Ming")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
