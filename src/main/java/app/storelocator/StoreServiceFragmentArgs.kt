/*
 * Rebuilds the store service screen's navigation arguments from a Bundle. The "item" entry must be
 * present, non-null and of a Parcelable or Serializable type, and each failed check throws.
 */
package app.storelocator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import java.io.Serializable

data class StoreServiceFragmentArgs(
    val item: StoreListResponse.ListData
) : NavArgs {

    companion object {
        @JvmStatic

        fun fromBundle(bundle: Bundle): StoreServiceFragmentArgs {
            // Set before reading so that a parcelled item can be rebuilt with this class's loader.
            bundle.classLoader = StoreServiceFragmentArgs::class.java.classLoader
            if (bundle.containsKey("item")) {
                val item: StoreListResponse.ListData?
                if (Parcelable::class.java.isAssignableFrom(StoreListResponse.ListData::class.java) || Serializable::class.java.isAssignableFrom(StoreListResponse.ListData::class.java)) {
                    item = bundle.get("item") as StoreListResponse.ListData?
                    if (item == null) {
                        // A key that is present but holds null is rejected here, apart from a
                        // missing key.
                        throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                    } else {
                        return StoreServiceFragmentArgs(item)
                    }
                } else {
                    // Reached only when the item type is neither Parcelable nor Serializable.
                    throw UnsupportedOperationException(
                        StoreListResponse.ListData::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
