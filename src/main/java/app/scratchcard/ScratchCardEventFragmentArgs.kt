/*
 * Navigation arguments for the scratch card event screen. They hold an optional lottery detail
 * response, read from a Bundle under the key "detailResponse".
 */
package app.scratchcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import java.io.Serializable

data class ScratchCardEventFragmentArgs(
    val detailResponse: LotteryActivityDetailResponse? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScratchCardEventFragmentArgs {
            // The class loader is set so that the stored object can be unmarshalled into this
            // app's classes.
            bundle.setClassLoader(ScratchCardEventFragmentArgs::class.java.classLoader)
            val __detailResponse : LotteryActivityDetailResponse?
            if (bundle.containsKey("detailResponse")) {
                // If the response type is neither Parcelable nor Serializable, this throws
                // UnsupportedOperationException. A key that is present but holds null gives null,
                // the same as an absent key.
                if (Parcelable::class.java.isAssignableFrom(LotteryActivityDetailResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(LotteryActivityDetailResponse::class.java)) {
                    __detailResponse = bundle.get("detailResponse") as LotteryActivityDetailResponse?
                } else {
                    throw UnsupportedOperationException(LotteryActivityDetailResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __detailResponse = null
            }
            return ScratchCardEventFragmentArgs(__detailResponse)
        }
    }
}
