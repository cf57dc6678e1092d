/*
 * Navigation arguments for the pick-up date screen: optional pick-up and product info, plus a flag
 * that defaults to true for showing the apply-address dialog. fromBundle checks that each object
 * type can be stored in a bundle before reading it. Equality, hash and text cover all three
 * fields.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.PickUpInfo
import com.pelnotro.loyalty.data.model.PickUpProductInfo
import java.io.Serializable

/**
 * An Navigation argument for [com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment]
 */
class SelectPickUpDateFragmentArgs(
    val pickUpInfo: PickUpInfo?,
    val productInfo: PickUpProductInfo?,
    val showApplyAddrDialog: Boolean,
) : NavArgs {

    /**
     * The no-argument form matches fromBundle on an empty bundle: both info objects are null and
     * the dialog flag is true.
     */
    constructor() : this(pickUpInfo = null, productInfo = null, showApplyAddrDialog = true)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectPickUpDateFragmentArgs {
            bundle.classLoader = SelectPickUpDateFragmentArgs::class.java.classLoader
            return SelectPickUpDateFragmentArgs(
                pickUpInfo = if (bundle.containsKey("pickUpInfo")) {
                    // Runs only when the key is present; if PickUpInfo is neither Parcelable nor
                    // Serializable, the read is refused with UnsupportedOperationException.
                    if (!Parcelable::class.java.isAssignableFrom(PickUpInfo::class.java) && !Serializable::class.java.isAssignableFrom(PickUpInfo::class.java)) {
                        throw UnsupportedOperationException(PickUpInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // bundle.get returns the stored object uncast, so a value of another type
                    // under this key fails here with ClassCastException.
                    bundle.get("pickUpInfo") as PickUpInfo?
                } else null,
                productInfo = if (bundle.containsKey("productInfo")) {
                    if (!Parcelable::class.java.isAssignableFrom(PickUpProductInfo::class.java) && !Serializable::class.java.isAssignableFrom(PickUpProductInfo::class.java)) {
                        throw UnsupportedOperationException(PickUpProductInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.get("productInfo") as PickUpProductInfo?
                } else null,
                showApplyAddrDialog = if (bundle.containsKey("showApplyAddrDialog")) bundle.getBoolean("showApplyAddrDialog") else true,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SelectPickUpDateFragmentArgs) return false
        if (pickUpInfo != other.pickUpInfo) return false
        if (productInfo != other.productInfo) return false
        if (showApplyAddrDialog != other.showApplyAddrDialog) return false
        return true
    }

    /**
     * Uses the same 31-based fold over all three fields. With both infos null and the flag true,
     * 31*(31*0+0)+1231 gives 1231.
     */
    override fun hashCode() = 31 * (31 * (pickUpInfo?.hashCode() ?: 0) + (productInfo?.hashCode() ?: 0)) + showApplyAddrDialog.hashCode()

    override fun toString() = buildString {
        append("SelectPickUpDateFragmentArgs(")
        append("pickUpInfo=$pickUpInfo, ")
        append("productInfo=$productInfo, ")
        append("showApplyAddrDialog=$showApplyAddrDialog)")
    }
}
