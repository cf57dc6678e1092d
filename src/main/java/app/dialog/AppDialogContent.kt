package app.dialog

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.dialog.AppContainerDialog
import app.ui.dialog.AppDialogResult

/**
 * Content shown inside an AppContainerDialog (AppDialogLauncher.show): it builds its own view and
 * reports the user's answer through the result handler. Parcelable so the dialog can be restored.
 */
interface AppDialogContent : Parcelable {
    /** Prefix of the fragment-result key the launcher listens on. */
    val requestKey: String

    fun setListener(listener: AppContainerDialog)

    fun createView(inflater: LayoutInflater, container: ViewGroup): View

    fun bindView(view: View, resultHandler: ResultHandler)

    /** The container's name for [createView]. */
    fun buildView(inflater: LayoutInflater, container: ViewGroup): View = createView(inflater, container)
}

/** The contents' name for [AppDialogContent]. */
typealias DialogContent = AppDialogContent

/** Receives the dialog's answer. */
typealias ResultHandler = (AppDialogResult) -> Unit
