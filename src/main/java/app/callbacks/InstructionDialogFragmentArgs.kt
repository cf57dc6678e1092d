/*
 * Passes a non-null array of instruction items to the instruction dialog through a bundle.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.InstructionResponse

data class InstructionDialogFragmentArgs(
    val list: Array<InstructionResponse.InstructionData>
) : NavArgs {
    /** The bundle fromBundle reads back. */
    fun toBundle(): Bundle = Bundle().apply { putParcelableArray("list", list) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstructionDialogFragmentArgs {
            // The app's class loader is needed to unparcel InstructionData from the bundle.
            bundle.classLoader = InstructionDialogFragmentArgs::class.java.getClassLoader()
            if (!bundle.containsKey("list")) throw IllegalArgumentException("Required argument \"list\" is missing " +
                        "and does not have an android:defaultValue")
            // Each parcelable is cast to InstructionData, so an element of another type throws
            // ClassCastException. A missing key or a null array throws IllegalArgumentException.
            return InstructionDialogFragmentArgs(
                bundle.getParcelableArray("list")
                    ?.map { it as InstructionResponse.InstructionData }
                    ?.toTypedArray()
                    ?: throw IllegalArgumentException("Argument \"list\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
