/*
 * Navigation arguments that carry one required ShareModel under the bundle key "item". fromBundle
 * sets the class loader and rejects a missing key, a null value or a type that cannot travel in a
 * Bundle.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.ShareModel
import java.io.Serializable

data class ShareToNonMemberDialogArgs(
    val item: ShareModel
) : NavArgs {

    override fun toString(): String = "ShareToNonMemberDialogFragmentArgs(item=$item)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareToNonMemberDialogArgs {
            // Lets the bundle unparcel app classes such as ShareModel.
            bundle.setClassLoader(ShareToNonMemberDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("item")) throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            // Depends only on ShareModel's declared type, so it passes or fails the same way on
            // every call.
            if (!Parcelable::class.java.isAssignableFrom(ShareModel::class.java) && !Serializable::class.java.isAssignableFrom(ShareModel::class.java)) throw UnsupportedOperationException(
                ShareModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
            // A value of another type throws ClassCastException here, while null reaches the
            // explicit error below.
            val item = bundle.get("item") as ShareModel?
                ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            return ShareToNonMemberDialogArgs(item)
        }
    }
}
