/*
 * Wraps a ShareModel as the share-to-member dialog's navigation argument. It stores the model
 * under "item" as a Parcelable, or as a Serializable when it is not Parcelable.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.ShareModel
import java.io.Serializable

data class ShareToMemberDialogArgs(
  val item: ShareModel
) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    // The check looks at ShareModel's class, not the instance, so every call takes the same
    // branch. Parcelable wins when both interfaces apply.
    if (Parcelable::class.java.isAssignableFrom(ShareModel::class.java)) {
      bundle.putParcelable("item", this.item as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ShareModel::class.java)) {
      bundle.putSerializable("item", this.item as Serializable)
    } else {
      throw UnsupportedOperationException(ShareModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  /**
   * The label says ShareToMemberDialogFragmentArgs, not this class's name.
   */
  override fun toString(): String {
    return "ShareToMemberDialogFragmentArgs(item=$item)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShareToMemberDialogArgs {
      bundle.setClassLoader(ShareToMemberDialogArgs::class.java.classLoader)
      val __item : ShareModel?
      if (bundle.containsKey("item")) {
        if (Parcelable::class.java.isAssignableFrom(ShareModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ShareModel::class.java)) {
          // bundle.get returns whichever form was stored, so one cast reads both.
          __item = bundle.get("item") as ShareModel?
        } else {
          throw UnsupportedOperationException(ShareModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds a null value is rejected like a missing key, only with a
        // different message.
        if (__item == null) {
          throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
      }
      return ShareToMemberDialogArgs(__item)
    }
  }
}
