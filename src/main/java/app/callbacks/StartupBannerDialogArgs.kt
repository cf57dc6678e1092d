/*
 * Navigation arguments that carry one required NewStartUpBannerResponse under the bundle key
 * "bannerList". toBundle writes it as a Parcelable, and fromBundle reads it back, throwing
 * IllegalArgumentException when the key is missing or the value is null.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse
import java.io.Serializable

data class StartupBannerDialogArgs(val bannerList: NewStartUpBannerResponse) : NavArgs {
    /** The bundle fromBundle reads back. */
    fun toBundle(): Bundle = Bundle().apply { putParcelable("bannerList", bannerList) }

    override fun toString(): String = "StartupBannerDialogFragmentArgs(bannerList=$bannerList)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartupBannerDialogArgs {
            // Sets the app's class loader so the parcelled banner response can be rebuilt.
            bundle.setClassLoader(StartupBannerDialogArgs::class.java.classLoader)
            if (!bundle.containsKey("bannerList")) throw IllegalArgumentException("Required argument \"bannerList\" is missing and does not have an android:defaultValue")
            // Only the declared type is checked here, so the result is the same on every call.
            if (!Parcelable::class.java.isAssignableFrom(NewStartUpBannerResponse::class.java) && !Serializable::class.java.isAssignableFrom(NewStartUpBannerResponse::class.java)) throw UnsupportedOperationException(
                    NewStartUpBannerResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
            // Bundle.get is untyped. A value of another type throws ClassCastException, and a
            // stored null ends in the IllegalArgumentException.
            val bannerList = bundle.get("bannerList") as NewStartUpBannerResponse?
                    ?: throw IllegalArgumentException("Argument \"bannerList\" is marked as non-null but was passed a null value.")
            return StartupBannerDialogArgs(bannerList)
        }
    }
}
