/*
 * Converts a navigation argument Bundle into a typed, immutable holder of the delete-account
 * confirmation dialog's two button texts, message and icon, and compares holders by value.
 * fromBundle is the only path in from a Bundle. It reads the four keys and rejects any that is
 * absent, and for the three strings also any that is null. It then passes the results to the
 * constructor. Holders compare and hash by all four fields, so two built from equal bundles are
 * equal.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class ConfirmDeleteAccountDialogFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmDeleteAccountDialogFragmentArgs {
            // Sets the class loader before any read so that unparcelling the bundle resolves
            // classes through this app's loader.
            bundle.setClassLoader(ConfirmDeleteAccountDialogFragmentArgs::class.java.classLoader)
            // A missing key and a key holding null fail separately: the first throws here and the
            // second is caught by the check below, so no null string reaches the constructor
            // either way.
            val __buttonActionText : String? = if (bundle.containsKey("buttonActionText")) bundle.getString("buttonActionText") else throw IllegalArgumentException("Required argument \"buttonActionText\" is missing and does not have an android:defaultValue")
            if(__buttonActionText == null) {
                throw IllegalArgumentException("Argument \"buttonActionText\" is marked as non-null but was passed a null value.")
            }

            val __buttonCancelText : String? = if (bundle.containsKey("buttonCancelText")) bundle.getString("buttonCancelText") else throw IllegalArgumentException("Required argument \"buttonCancelText\" is missing and does not have an android:defaultValue")
            if(__buttonCancelText == null) {
                throw IllegalArgumentException("Argument \"buttonCancelText\" is marked as non-null but was passed a null value.")
            }

            val __message : String? = if (bundle.containsKey("message")) bundle.getString("message") else throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            if(__message == null) {
                throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            }

            // The icon needs no null check because getInt returns a primitive; only the key's
            // presence is required.
            val __icon : Int = if (bundle.containsKey("icon")) bundle.getInt("icon") else throw IllegalArgumentException("Required argument \"icon\" is missing and does not have an android:defaultValue")

            return ConfirmDeleteAccountDialogFragmentArgs (
                buttonActionText = __buttonActionText
                , buttonCancelText = __buttonCancelText
                , message = __message
                , icon = __icon
            )
        }
    }

    public val buttonActionText: String

    public val buttonCancelText: String

    public val message: String
    public val icon: Int

    public constructor(
        buttonActionText: String,
        buttonCancelText: String,
        message: String,
        icon: Int,
    ) {

        this.buttonActionText = buttonActionText

        this.buttonCancelText = buttonCancelText

        this.message = message

        this.icon = icon

    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ConfirmDeleteAccountDialogFragmentArgs) return false
        if (buttonActionText != other.buttonActionText) return false
        if (buttonCancelText != other.buttonCancelText) return false
        if (message != other.message) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Each step multiplies the running value by 31 before adding the next field. The result is
        // therefore 31³·h(buttonActionText) + 31²·h(buttonCancelText) + 31·h(message) + icon,
        // wrapping on Int overflow, so field order changes the hash.
        result = 31 * result + buttonActionText.hashCode()
        result = 31 * result + buttonCancelText.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConfirmDeleteAccountDialogFragmentArgs(buttonActionText=${buttonActionText}" +
                ", buttonCancelText=${buttonCancelText}" +
                ", message=${message}" +
                ", icon=${icon})"
    }

}
