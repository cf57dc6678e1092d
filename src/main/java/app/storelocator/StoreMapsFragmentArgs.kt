/*
 * Carries the map screen's navigation arguments, a store number and an optional marker array, to
 * and from a Bundle under the keys storeNo and markerList.
 */
package app.storelocator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.model.MapMarkerModel
import java.util.Arrays

data class StoreMapsFragmentArgs(
    val storeNo: Int,
    val markerList: Array<MapMarkerModel>?,
) : NavArgs
{
    fun toBundle(): Bundle = Bundle().apply {
        putInt("storeNo", this@StoreMapsFragmentArgs.storeNo)
        putParcelableArray("markerList", this@StoreMapsFragmentArgs.markerList)
    }

    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreMapsFragmentArgs
        {
            // Sets the class loader so the parcelable markers can be rebuilt with this app's
            // classes.
            bundle.classLoader = StoreMapsFragmentArgs::class.java.classLoader
            val storeNo: Int
            // Both keys are required, so a missing key throws. A markerList key that is present
            // but holds null still yields a null list.
            storeNo = if (bundle.containsKey("storeNo"))
            {
                bundle.getInt("storeNo")
            }
            else
            {
                throw IllegalArgumentException("Required argument \"storeNo\" is missing and does not have an android:defaultValue")
            }

            val markerList: Array<MapMarkerModel>?
            markerList = if (bundle.containsKey("markerList"))
            {
                // The bundle returns a Parcelable array, so each element is cast into a new
                // MapMarkerModel array. An element of another type throws ClassCastException.
                bundle.getParcelableArray("markerList")?.let { arr -> Array(arr.size) { index -> arr[index] as MapMarkerModel } }
            }
            else
            {
                throw IllegalArgumentException("Required argument \"markerList\" is missing and does not have an android:defaultValue")
            }

            return StoreMapsFragmentArgs(storeNo = storeNo, markerList = markerList)
        }
    }
}
