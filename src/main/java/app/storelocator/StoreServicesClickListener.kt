/*
 * Opens a bottom-sheet dialog listing one store's services when clicked. The marker's nullable
 * service flags are converted into boolean arguments for StoreServicesDialogFragment, and the
 * dialog is shown through the host activity's fragment manager.
 */
package app.storelocator

import android.os.Bundle
import android.view.View
import app.ui.helpers.showBottomSheetDialog
import com.pelnotro.loyalty.data.model.MapMarkerModel
import com.pelnotro.loyalty.ui.fragment.store.StoreServicesDialogFragment

/** Used to show the services of the given store in a StoreServicesDialogFragment */
class StoreServicesClickListener(
    private val fragment: StoreLocatorMapFragment,
    private val marker: MapMarkerModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the fragment is detached and has no activity, the click does nothing.
        fragment.activity?.supportFragmentManager?.let {
            val dialog = StoreServicesDialogFragment()
            dialog.arguments = Bundle().apply {
                // Comparing with true turns a null flag into false, so the dialog always receives
                // a definite value.
                putBoolean("coffeeVisible", marker.hoYo == true)
                putBoolean("bakeryVisible", marker.IB_FBA == true)
                putBoolean(
                    "steamStationVisible",
                    marker.steamStation == true
                )

            }
            showBottomSheetDialog(dialog, it)
        }
    }
}
