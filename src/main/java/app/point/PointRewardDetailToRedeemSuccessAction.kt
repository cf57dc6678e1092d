/*
 * Navigation directions from reward detail to redeem success, carrying one redeem result as a
 * Bundle argument under the key redeemResult.
 */
package app.point

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResult
import java.io.Serializable

class PointRewardDetailToRedeemSuccessAction(
  val redeemResult: PointRedeemRewardResult
) : NavDirections {
  override fun getActionId(): Int = R.id.action_frag_point_reward_detail_to_frag_point_reward_redeem_success

  /**
   * A new Bundle is built on each call.
   */
  override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, then Serializable; a result type that implements neither
      // makes getArguments throw UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(PointRedeemRewardResult::class.java)) {
        result.putParcelable("redeemResult", this.redeemResult as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PointRedeemRewardResult::class.java)) {
        result.putSerializable("redeemResult", this.redeemResult as Serializable)
      } else {
        throw UnsupportedOperationException(PointRedeemRewardResult::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  /**
   * Two actions are equal when their redeem results are equal, which matches hashCode, since it
   * also uses only redeemResult.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PointRewardDetailToRedeemSuccessAction) return false
    if (redeemResult != other.redeemResult) return false
    return true
  }

  override fun hashCode(): Int {
    return redeemResult.hashCode()
  }

  override fun toString(): String {
    return "ActionFragPointRewardDetailToFragPointRewardRedeemSuccess(redeemResult=${redeemResult})"
  }
}
