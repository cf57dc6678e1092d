/*
 * Shows a bottom sheet dialog whose layout is inflated from layoutResId, with a blurred copy of
 * the activity's content root laid behind it. onCreateDialog attaches BottomSheetShowListener,
 * which styles the sheet and applies heightPercentage. onViewCreated stores the content root in
 * backgroundView and starts the blur onto it. onDestroyView removes the view tagged "Blurry" from
 * that root, or waits for it if the async blur has not landed yet. backgroundView must be set by
 * onViewCreated before onDestroyView runs.
 */
package app.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.wasabeef.blurry.Blurry

/**
 * Fragment which will add background behind content shown in bottom sheet.
 */
abstract class BackgroundBottomSheetFragment(
    @LayoutRes private val layoutResId: Int,
    @FloatRange(0.0, 1.0) val heightPercentage: Float? = null
) : BottomSheetDialogFragment() {

    /**
     * Passed to Blurry as the blur radius; the padding value below is passed as the sampling
     * factor.
     */
    private val backgroundCornerRadius = 8
    private val backgroundCornerPadding = 4

    lateinit var backgroundView: ViewGroup

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog.apply {
            setOnShowListener(BottomSheetShowListener(this@BackgroundBottomSheetFragment))
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The view tagged "Blurry" is removed from the activity content root; otherwise it stays on the
        // activity after this sheet closes.
        val blur = backgroundView.findViewWithTag<View>("Blurry")
        if (blur != null) {
            backgroundView.removeView(blur)
        } else {
            // The asynchronous blur has not been added yet; remove it once it arrives.
            removeBlurWhenAdded(backgroundView)
        }
    }

    private fun removeBlurWhenAdded(root: ViewGroup) {
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, oR: Int, ob: Int
            ) {
                // Removal waits for the first layout pass in which the tagged view is present. The
                // listener unregisters itself so it acts only once, and the removal is posted so
                // the hierarchy is not changed while layout callbacks are being dispatched.
                root.findViewWithTag<View>("Blurry")?.let {
                    root.removeOnLayoutChangeListener(this)
                    root.post { root.removeView(it) }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundView =
            requireActivity().window.decorView.findViewById(android.R.id.content) as ViewGroup

        // draw background
        Blurry.with(requireContext()).apply {
            radius(backgroundCornerRadius)
            sampling(backgroundCornerPadding)

            async()
            animate(200) // mil sec
        }.onto(backgroundView)
    }
}
