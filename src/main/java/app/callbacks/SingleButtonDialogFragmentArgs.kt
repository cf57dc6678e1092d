/*
 * Typed holder for the single-button dialog's arguments that converts to and from a navigation
 * Bundle and compares by value. message and buttonText must be present as keys but may hold null,
 * while icon and iconRes fall back to true and 0 when absent. Because toBundle always writes all
 * four keys, fromBundle(toBundle()) returns an equal instance.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class SingleButtonDialogFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleButtonDialogFragmentArgs {
            bundle.setClassLoader(SingleButtonDialogFragmentArgs::class.java.classLoader)
            // Only the key's presence is checked; a null string is kept as null.
            val __message : String? = if (bundle.containsKey("message")) bundle.getString("message") else throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            val __buttonText : String? = if (bundle.containsKey("buttonText")) bundle.getString("buttonText") else throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
            // These defaults match the constructor's, so an absent key and an omitted constructor
            // argument give the same value.
            val __icon : Boolean = if (bundle.containsKey("icon")) bundle.getBoolean("icon") else true
            val __iconRes : Int = if (bundle.containsKey("iconRes")) bundle.getInt("iconRes") else 0

            return SingleButtonDialogFragmentArgs (
                message = __message
                , buttonText = __buttonText
                , icon = __icon
                , iconRes = __iconRes
            )
        }
    }

    public val message: String?

    public val buttonText: String?

    public val icon: Boolean

    public val iconRes: Int

    public constructor(
        message: String?,
        buttonText: String?,
        icon: Boolean = true,
        iconRes: Int = 0,
    ) {

        this.message = message

        this.buttonText = buttonText

        this.icon = icon

        this.iconRes = iconRes

    }

    public fun toBundle(): Bundle {
        var __result = Bundle()
        run {
            __result.putString("message", this.message)
        }

        run {
            __result.putString("buttonText", this.buttonText)
        }

        run {
            __result.putBoolean("icon", this.icon)
        }

        // iconRes is written even when it is 0, so a reader always takes the stored value.
        __result.putInt("iconRes", this.iconRes)

        return __result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SingleButtonDialogFragmentArgs) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false
        if (icon != other.icon) return false
        if (iconRes != other.iconRes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Null strings contribute 0, and iconRes is added as its own value. For example, with both
        // strings null the hash is 31·icon.hashCode() + iconRes.
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + icon.hashCode()
        result = 31 * result + iconRes
        return result
    }

    override fun toString(): String {
        return "SingleButtonDialogFragmentArgs(message=${message}" +
                ", buttonText=${buttonText}" +
                ", icon=${icon}" +
                ", iconRes=${iconRes})"
    }

}
