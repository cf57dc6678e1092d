package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the store services dialog: which service rows are shown. They are put under
 * "coffeeVisible", "bakeryVisible" and "steamStationVisible"; a missing key reads as false.
 */
data class StoreServicesDialogFragmentArgs(
    val isCoffeeServiceVisible: Boolean = false,
    val isBakeryServiceVisible: Boolean = false,
    val isSteamServiceVisible: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("coffeeVisible", isCoffeeServiceVisible)
        putBoolean("bakeryVisible", isBakeryServiceVisible)
        putBoolean("steamStationVisible", isSteamServiceVisible)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreServicesDialogFragmentArgs {
            bundle.classLoader = StoreServicesDialogFragmentArgs::class.java.classLoader
            return StoreServicesDialogFragmentArgs(
                bundle.getBoolean("coffeeVisible", false),
                bundle.getBoolean("bakeryVisible", false),
                bundle.getBoolean("steamStationVisible", false),
            )
        }
    }
}
