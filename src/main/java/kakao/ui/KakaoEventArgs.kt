/*
 * Holds the navigation arguments for the Kakao event screen and rebuilds them from a Bundle. A
 * missing key falls back to the constructor default, so the tab id becomes -1 and the activity
 * data becomes null.
 */
package kakao.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel
import java.io.Serializable

data class KakaoEventArgs(
  val popBackTabId: Int = -1,
  val activityData: RedemptionActivityInfoModel? = null,
) : NavArgs {
  override fun toString(): String =
    "KakaoEventFragmentArgs(popBackTabId=" + popBackTabId + ", activityData=" + activityData + ")"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): KakaoEventArgs {
      // Sets the bundle's class loader to this app's loader so that a Parcelable activity model
      // stored in it can be unmarshalled.
      bundle.setClassLoader(KakaoEventArgs::class.java.classLoader)
      val __popBackTabId : Int
      if (bundle.containsKey("popBackTabId")) {
        __popBackTabId = bundle.getInt("popBackTabId")
      } else {
        __popBackTabId = -1
      }
      val __activityData : RedemptionActivityInfoModel?
      if (bundle.containsKey("activityData")) {
        // The check runs on the declared model class and not on the stored value. It throws only
        // if that class is neither Parcelable nor Serializable, and a null stored under the key is
        // cast to null.
        if (Parcelable::class.java.isAssignableFrom(RedemptionActivityInfoModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RedemptionActivityInfoModel::class.java)) {
          __activityData = bundle.get("activityData") as RedemptionActivityInfoModel?
        } else {
          throw UnsupportedOperationException(RedemptionActivityInfoModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __activityData = null
      }
      return KakaoEventArgs(__popBackTabId, __activityData)
    }
  }
}
