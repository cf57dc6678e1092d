/*
 * Reads the redeem success screen's required redeemResult argument from a Bundle, using the same
 * key that PointRewardDetailToRedeemSuccessAction writes.
 */
package app.point

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResult
import java.io.Serializable

data class PointRewardRedeemSuccessFragmentArgs(
  val redeemResult: PointRedeemRewardResult
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PointRewardRedeemSuccessFragmentArgs {
      // Setting the class loader lets the bundle unparcel the custom result type.
      bundle.classLoader = PointRewardRedeemSuccessFragmentArgs::class.java.classLoader
      val __redeemResult : PointRedeemRewardResult?
      if (bundle.containsKey("redeemResult")) {
        // Parcelable or Serializable result types are read with bundle.get and cast; any other
        // type throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(PointRedeemRewardResult::class.java) ||
            Serializable::class.java.isAssignableFrom(PointRedeemRewardResult::class.java)) {
          __redeemResult = bundle.get("redeemResult") as PointRedeemRewardResult?
        } else {
          throw UnsupportedOperationException(PointRedeemRewardResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__redeemResult == null) {
          throw IllegalArgumentException("Argument \"redeemResult\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"redeemResult\" is missing and does not have an android:defaultValue")
      }
      return PointRewardRedeemSuccessFragmentArgs(__redeemResult)
    }
  }
}
