/*
 * Holds the gift detail screen's navigation arguments and rebuilds them from a Bundle, key by key.
 * Each absent key falls back to the same default as the constructor, so an empty bundle gives id
 * 0, showBottomNav true, activityId -1 and null for the three nullable fields.
 */
package app.gift

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.api.model.GiftModel
import java.io.Serializable

data class GiftDetailFragmentArgs(
    val id: Int = 0,
    val type: String = "",
    val showBottomNav: Boolean = true,
    val activityId: Int = -1,
    val giftModel: GiftModel? = null,
    val backgroundUrl: String? = null,
    val qrCode: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GiftDetailFragmentArgs {
            var id: Int
            var type: String
            var showBottomNav: Boolean
            var activityId: Int
            var giftModel: GiftModel?
            var backgroundUrl: String?
            var qrCode: String?
            id = if (bundle.containsBundleKey(GiftDetailFragmentArgs::class.java, "id")) {
                // Only id is checked through containsBundleKey with the args class; every other
                // key uses plain Bundle.containsKey.
                bundle.getInt("id")
            } else {
                0
            }
            type = if (bundle.containsKey("type")) {
                // A type key that is present but holds null throws IllegalArgumentException rather
                // than falling back to the default.
                bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            showBottomNav = if (bundle.containsKey("showBottomNav")) {
                bundle.getBoolean("showBottomNav")
            } else {
                true
            }
            activityId = if (bundle.containsKey("activityId")) {
                bundle.getInt("activityId")
            } else {
                -1
            }
            giftModel = if (bundle.containsKey("giftModel")) {
                // This check runs at each call against GiftModel's class; if GiftModel is neither
                // Parcelable nor Serializable, a present key throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(GiftModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GiftModel::class.java)
                ) {
                    bundle["giftModel"] as GiftModel?
                } else {
                    throw UnsupportedOperationException("${GiftModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            backgroundUrl = if (bundle.containsKey("backgroundUrl")) {
                // Unlike type, a present backgroundUrl or qrCode key holding null stays null.
                bundle.getString("backgroundUrl")
            } else {
                null
            }
            qrCode = if (bundle.containsKey("qrCode")) {
                bundle.getString("qrCode")
            } else {
                null
            }
            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return GiftDetailFragmentArgs(id, type, showBottomNav, activityId, giftModel, backgroundUrl, qrCode)
        }
    }
}
