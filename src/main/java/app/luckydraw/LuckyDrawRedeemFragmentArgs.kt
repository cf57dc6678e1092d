/*
 * Rebuilds the lucky draw redeem screen's arguments from a navigation Bundle. luckyDrawRedeemData
 * is optional, so an absent key yields null rather than an error.
 */
package app.luckydraw

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import java.io.Serializable

data class LuckyDrawRedeemFragmentArgs(
    val luckyDrawRedeemData: LuckyDrawRedeemData? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LuckyDrawRedeemFragmentArgs {
            bundle.apply {
                // The class loader is set first so the stored Parcelable or Serializable redeem
                // data can be read with the app's classes.
                classLoader = LuckyDrawRedeemFragmentArgs::class.java.classLoader
                return LuckyDrawRedeemFragmentArgs(
                    if (containsKey("luckyDrawRedeemData")) {
                        // If the key is present but the type implements neither interface, this
                        // throws UnsupportedOperationException. An empty bundle gives args with
                        // null data.
                        if (Parcelable::class.java.isAssignableFrom(LuckyDrawRedeemData::class.java)
                            || Serializable::class.java.isAssignableFrom(LuckyDrawRedeemData::class.java)) {
                            get("luckyDrawRedeemData") as LuckyDrawRedeemData?
                        } else throw UnsupportedOperationException(LuckyDrawRedeemData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    } else null
                )
            }
        }
    }
}
