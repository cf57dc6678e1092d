/*
 * Rebuilds the inbox detail screen's navigation arguments from a Bundle; an absent key gets the
 * constructor default, a null inbox or isMore false.
 */
package app.inbox

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.model.InboxModel
import java.io.Serializable

data class InboxDetailFragmentArgs(
    val inbox: InboxModel? = null,
    val isMore: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxDetailFragmentArgs {
            // The class loader is set before reading, so a Parcelable or Serializable InboxModel
            // in the bundle can be unmarshalled with the app's classes.
            bundle.classLoader = InboxDetailFragmentArgs::class.java.classLoader
            val __inbox : InboxModel?
            if (bundle.containsKey("inbox")) {
                // If InboxModel were neither Parcelable nor Serializable, any bundle holding the
                // key would throw instead of returning arguments.
                if (Parcelable::class.java.isAssignableFrom(InboxModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(InboxModel::class.java)) {
                    __inbox = bundle.get("inbox") as InboxModel?
                } else {
                    throw UnsupportedOperationException(InboxModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __inbox = null
            }
            val __isMore : Boolean
            if (bundle.containsKey("isMore")) {
                __isMore = bundle.getBoolean("isMore")
            } else {
                __isMore = false
            }
            return InboxDetailFragmentArgs(__inbox, __isMore)
        }
    }
}
