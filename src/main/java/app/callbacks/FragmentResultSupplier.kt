/*
 * Runs one of three fragment actions chosen by kind: dismissing an info dialog, leaving a scratch
 * card result for the event screen, or starting location updates. Each branch ends in Unit, so the
 * Any result always has a value.
 */
package app.callbacks

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.base.LocationTabFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.CitiPointConversionInfoDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment

class FragmentResultSupplier(
    private val fragment: Fragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> (fragment as CitiPointConversionInfoDialogFragment).dismiss()
            1 -> {
                val target = fragment as ScratchCardResultFragment
                target.resetResult()
                // With inclusive set to false, the scratch card event screen stays on the back
                // stack as the top screen.
                target.findNavController().popBackStack(R.id.frag_scratch_card_event, false)
                Unit
            }
            else -> {
                val target = fragment as LocationTabFragment
                // Location results are delivered to the callback on the main thread's looper.
                target.fusedLocationClient.requestLocationUpdates(target.locationRequest, target.locationCallback, Looper.getMainLooper())
                Unit
            }
        }
    }
}
