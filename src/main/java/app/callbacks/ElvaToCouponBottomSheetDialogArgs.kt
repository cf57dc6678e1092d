/*
 * Reads an optional array of grouped coupons from a navigation Bundle and wraps it in a holder.
 * Its equality, hash and text compare the array's contents rather than its identity.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.GroupedCoupon

class ElvaToCouponBottomSheetDialogArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElvaToCouponBottomSheetDialogArgs {
            bundle.setClassLoader(ElvaToCouponBottomSheetDialogArgs::class.java.classLoader)
            val __coupons: Array<GroupedCoupon>? =
                if (bundle.containsKey("coupons")) {
                    (bundle.getParcelableArray("coupons")?.map { it as GroupedCoupon }?.toTypedArray())
                } else {
                    null
                }
            return ElvaToCouponBottomSheetDialogArgs (
                coupons = __coupons
            )
        }
    }

    public val coupons: Array<GroupedCoupon>?

    public constructor(coupons: Array<GroupedCoupon>? = null) {

        this.coupons = coupons

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ElvaToCouponBottomSheetDialogArgs) return false
        if (!(coupons contentEquals other.coupons)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // A null array hashes to 0.
        result = 31 * result + (coupons?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ElvaToCouponBottomSheetDialogArgs(coupons=${coupons.contentToString()})"
    }

}
