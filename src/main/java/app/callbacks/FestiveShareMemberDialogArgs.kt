/*
 * Carries a single ShareModel argument for the festive share dialog and rebuilds it from a
 * navigation Bundle. The key must be present and must hold a non-null value.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.ShareModel
import java.io.Serializable

data class FestiveShareMemberDialogArgs(
    val item: ShareModel
) : NavArgs {

    override fun toString(): String = "FestiveShareToMemberDialogFragmentArgs(item=$item)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FestiveShareMemberDialogArgs {
            bundle.setClassLoader(FestiveShareMemberDialogArgs::class.java.getClassLoader())
            val __item : ShareModel?
            if (bundle.containsKey("item")) {
                // Bundles can store only Parcelable or Serializable objects, so any other
                // ShareModel type is rejected with UnsupportedOperationException before the read.
                if (Parcelable::class.java.isAssignableFrom(ShareModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShareModel::class.java)) {
                    __item = bundle.get("item") as ShareModel?
                } else {
                    throw UnsupportedOperationException(ShareModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null still fails, because item is a non-null property.
                if (__item == null) {
                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            return FestiveShareMemberDialogArgs(__item)
        }
    }
}
