/*
 * Parcelable outcomes a dialog content can report; Confirmed carries an optional payload parcelled
 * as a raw value, and the other three carry nothing.
 */
package app.ui.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class AppDialogResult:Parcelable {
    @Parcelize
    data class Confirmed(val data:@RawValue Any? = null):AppDialogResult()

    @Parcelize
    object Dismissed:AppDialogResult()

    @Parcelize
    object ButtonClicked:AppDialogResult()

    @Parcelize
    object Cancelled:AppDialogResult()
}
