package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.CharityListResponse.CharityModel

/**
 * Carries the charity list for the share selection dialog as a navigation argument, writing it to
 * a Bundle and rebuilding it from one. Equality, hashing and text use array contents, because
 * Array's own equals compares identity.
 */
class DrateTecShareSelectionDialogArgs(
  val charityList: Array<CharityModel>
) : NavArgs {
  /** The bundle fromBundle reads back. */
  fun toBundle(): Bundle = Bundle().apply { putParcelableArray("charityList", charityList) }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DrateTecShareSelectionDialogArgs) return false
    return charityList.contentEquals(other.charityList)
  }

  override fun hashCode(): Int {
    return charityList.contentHashCode()
  }

  override fun toString(): String {
    return "DrateTecShareSelectionDialogArgs(charityList=${charityList.contentToString()})"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DrateTecShareSelectionDialogArgs {
      // The class loader lets the Bundle unparcel CharityModel items.
      bundle.setClassLoader(DrateTecShareSelectionDialogArgs::class.java.classLoader)
      val __charityList : Array<CharityModel>?
      if (bundle.containsKey("charityList")) {
        val __array = bundle.getParcelableArray("charityList")
        if (__array != null) {
          // getParcelableArray returns Array<Parcelable>, so each element is cast into a new typed
          // array. Any element that is not a CharityModel throws ClassCastException.
          __charityList = Array(__array.size) { __array[it] as CharityModel }
        } else {
          __charityList = null
        }
        // A key that is present but holds a null array is rejected, just like a missing key.
        if (__charityList == null) {
          throw IllegalArgumentException("Argument \"charityList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"charityList\" is missing and does not have an android:defaultValue")
      }
      return DrateTecShareSelectionDialogArgs(__charityList)
    }
  }
}
