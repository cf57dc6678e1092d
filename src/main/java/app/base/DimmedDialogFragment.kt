package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import jp.wasabeef.blurry.Blurry

/**
 * Dialog fragment which dims the window and draws a background behind its content.
 */
open class DimmedDialogFragment(@LayoutRes layout: Int) : BaseDialogFragment(layout) {

    private val dimAmount: Float = 0.2F
    private val cornerRadius = 8
    private val cornerPadding = 4

    lateinit var backgroundView: ViewGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window settings run after super builds the view; when dialog is null they are skipped.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            dialog?.window?.setBackgroundDrawable(createBackgroundDrawable())

            dialog?.window?.setDimAmount(dimAmount)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view tagged "Blurry" is taken off the activity content root so it does not outlive this
        // dialog's view.
        backgroundView.findViewWithTag<View>("Blurry")?.let {
            backgroundView.removeView(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity content root, not this dialog's view, receives the drawn background.
        backgroundView =
            requireActivity().window.decorView.findViewById(android.R.id.content) as ViewGroup

        // draw background
        Blurry.with(requireContext()).apply {
            radius(this@DimmedDialogFragment.cornerRadius)
            sampling(cornerPadding)

            async()
            animate(200) // mil sec
        }.onto(backgroundView)
    }
}
