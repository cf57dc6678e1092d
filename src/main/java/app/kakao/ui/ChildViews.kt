package app.kakao.ui

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a required child view of this item view and throws when the layout lacks it.
 */
internal inline fun <reified T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
