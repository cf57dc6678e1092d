/*
 * Resizes the point logo in a toolbar, or hands a receiver to a measurement component, depending
 * on which constructor built the runnable. The constructor fixes the mode, and run() branches on
 * it. Mode 0 reads two auto-scale factors from ToolbarPointInfoView and applies the smaller one,
 * clamped, to the logo's stored base size. Mode 1 casts owner and payload back to their service
 * and receiver types, calls g(), h() and p(false) on the component in that order, then passes the
 * result to s().
 */
package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import va.f8_2
import va.l7_2
import va.u9_2
import kotlin.math.min
import kotlin.math.roundToInt

// Mode 0 rescales the point logo, mode 1 runs a measurement task.
class DispatchRunnable : Runnable {

    /**
     * Set only by the constructors: 0 for the toolbar form, 1 for the service form; run() treats
     * any value other than 0 as 1.
     */
    val mode: Int
    /**
     * Holds the View in mode 0 and the f1_2 receiver in mode 1; run() casts it back according to
     * mode.
     */
    val payload: Any
    val owner: Any

    /**
     * Mode 0; run() reads owner's binding, so it should be posted after the toolbar is inflated.
     */
    constructor(view: View, owner: ToolbarPointInfoView) {
        mode = 0
        this.payload = view
        this.owner = owner
    }

    /**
     * Mode 1; the argument order is the reverse of the other constructor, but each is stored in
     * the matching field.
     */
    constructor(owner: AppMeasurementDynamiteService, receiver: f1_2) {
        mode = 1
        this.owner = owner
        this.payload = receiver
    }

    override fun run() {
        if (mode == 0) {
            val toolbarPointInfoView: ToolbarPointInfoView = owner as ToolbarPointInfoView
            val autoScaleFactor1: Float =
                ToolbarPointInfoView.getAutoScaleFactor(
                    toolbarPointInfoView,
                    toolbarPointInfoView.binding.tvEarnedPoint
                )
            val tvPointFormatHint: AppCompatTextView = toolbarPointInfoView.binding.tvPointFormatHint
            // A hidden hint does not limit the scale, so it contributes the neutral 1.0.
            val autoScaleFactor2: Float =
                if (tvPointFormatHint.visibility == View.VISIBLE) ToolbarPointInfoView.getAutoScaleFactor(
                    toolbarPointInfoView,
                    tvPointFormatHint
                ) else 1.0f
            // The smaller factor wins and is clamped to [0.8, 1.0]; e.g. 0.9 and 0.7 give 0.7,
            // which is clamped to 0.8.
            val scaleFactor: Float =
                min(autoScaleFactor1, autoScaleFactor2).coerceIn(0.8f, 1.0f)
            val ivLogo: View = toolbarPointInfoView.binding.imgPointLogo
            val layoutParams: ViewGroup.LayoutParams =
                ivLogo.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            // The size is always derived from the stored base size, so repeated runs do not
            // compound; e.g. logoWidth 50 at 0.8 gives 40.
            layoutParams.width = (toolbarPointInfoView.logoWidth * scaleFactor).roundToInt()
            layoutParams.height = (toolbarPointInfoView.logoHeight * scaleFactor).roundToInt()
            // Assigning the params back makes the view request a new layout with the new size.
            ivLogo.layoutParams = layoutParams
            return
        }
        // A ClassCastException results if owner is not the service.
        val component: f8_2 = (owner as AppMeasurementDynamiteService).a.s()
        val receiver: f1_2 = payload as f1_2
        // g() and h() run before p(false), and that order is kept here.
        component.g()
        component.h()
        val metadata: u9_2 = component.p(false)
        component.s(l7_2(component, metadata, receiver))
    }
}
