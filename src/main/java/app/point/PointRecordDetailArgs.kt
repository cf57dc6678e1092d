/*
 * Navigation arguments for a point-record detail screen, carrying one required historyId string
 * that fromBundle rebuilds from a Bundle.
 */
package app.point

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

data class PointRecordDetailArgs(
    val historyId: String
) : NavArgs {
    override fun toString(): String {
        return "PointRecordDetailFragmentArgs(historyId=$historyId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointRecordDetailArgs {
            // Two separate checks give different IllegalArgumentException messages. The first
            // fails when containsBundleKey reports the historyId key absent. The second fails when
            // the key is present but its stored string is null.
            if (!bundle.containsBundleKey(
                    "bundle",
                    PointRecordDetailArgs::class.java,
                    "historyId"
                )
            ) {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            val historyId = bundle.getString("historyId")
                ?: throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
            return PointRecordDetailArgs(historyId)
        }
    }
}
