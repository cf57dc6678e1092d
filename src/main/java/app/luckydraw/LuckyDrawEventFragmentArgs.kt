/*
 * Rebuilds the lucky draw event screen's arguments from a navigation Bundle. The two integer ids
 * fall back to -1 when their keys are absent. The detailResponse key is mandatory, but its value
 * may be null.
 */
package app.luckydraw

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import java.io.Serializable

data class LuckyDrawEventFragmentArgs(
    val popBackTabId: Int = -1,
    val activityId: Int = -1,
    val detailResponse: LotteryActivityDetailResponse?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LuckyDrawEventFragmentArgs {
            bundle.apply {
                // Set before any get, so the Bundle can resolve the app's own Parcelable or
                // Serializable class when reading detailResponse.
                classLoader = LuckyDrawEventFragmentArgs::class.java.classLoader
                return LuckyDrawEventFragmentArgs(
                    if (containsKey("popBackTabId")) {
                        getInt("popBackTabId")
                    } else -1,
                    if (containsKey("activityId")) {
                        getInt("activityId")
                    } else -1,
                    if (containsKey("detailResponse")) {
                        // The type check runs before the read, and a class implementing neither
                        // interface throws UnsupportedOperationException. Example: a bundle
                        // holding only detailResponse yields popBackTabId -1 and activityId -1,
                        // while a bundle lacking that key throws IllegalArgumentException.
                        if (Parcelable::class.java.isAssignableFrom(LotteryActivityDetailResponse::class.java)
                            || Serializable::class.java.isAssignableFrom(LotteryActivityDetailResponse::class.java)) {
                            get("detailResponse") as LotteryActivityDetailResponse?
                        } else throw UnsupportedOperationException(LotteryActivityDetailResponse::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    } else throw IllegalArgumentException("Required argument \"detailResponse\" is missing and does not have an android:defaultValue")
                )
            }
        }
    }
}
