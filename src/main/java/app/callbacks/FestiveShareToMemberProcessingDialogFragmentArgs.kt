/*
 * Rebuilds the four navigation arguments of a festive sharing dialog from a Bundle. item and
 * eGiftingTemplateUrl are required, and item must also be non-null. festiveGiftPosition falls back
 * to -1 and isSkip to false when their keys are absent. Keys are read in declaration order, and
 * the first missing required key throws IllegalArgumentException.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import com.pelnotro.loyalty.data.model.ShareModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class FestiveShareToMemberProcessingDialogFragmentArgs(
    val item: ShareModel,
    val festiveGiftPosition: Int,
    val eGiftingTemplateUrl: String?,
    val isSkip: Boolean
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FestiveShareToMemberProcessingDialogFragmentArgs {
            bundle.classLoader = FestiveShareToMemberProcessingDialogFragmentArgs::class.java.classLoader
            val _item: ShareModel?
            when {
                bundle.containsKey("item") -> {
                    // ShareModel must be Parcelable or Serializable for the Bundle to hold it;
                    // otherwise UnsupportedOperationException is thrown before any read.
                    if (!Parcelable::class.java.isAssignableFrom(ShareModel::class.java) &&
                        !Serializable::class.java.isAssignableFrom(ShareModel::class.java)
                    ) {
                        throw UnsupportedOperationException("${ShareModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // The cast is nullable, so a stored null reaches the check below and throws
                    // IllegalArgumentException rather than failing the cast.
                    _item = bundle.get("item") as ShareModel?
                    if (_item == null) {
                        throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                    }
                }
                else -> throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            // For example, a Bundle holding only item and eGiftingTemplateUrl gives position -1
            // and isSkip false.
            val _festiveGiftPosition: Int =
                if (bundle.containsKey("festiveGiftPosition")) {
                    bundle.getInt("festiveGiftPosition")
                } else {
                    -1
                }
            val _eGiftingTemplateUrl: String?
            when {
                bundle.containsKey("eGiftingTemplateUrl") -> {
                    _eGiftingTemplateUrl = bundle.getString("eGiftingTemplateUrl")
                }
                else -> throw IllegalArgumentException("Required argument \"eGiftingTemplateUrl\" is missing and does not have an android:defaultValue")
            }
            val _isSkip: Boolean =
                if (bundle.containsKey("isSkip")) {
                    bundle.getBoolean("isSkip")
                } else {
                    false
                }
            return FestiveShareToMemberProcessingDialogFragmentArgs(_item, _festiveGiftPosition, _eGiftingTemplateUrl, _isSkip)
        }
    }
}
