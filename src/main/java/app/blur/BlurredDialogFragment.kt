package app.blur

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import jp.wasabeef.blurry.Blurry

/**
 * Dialog fragment that blurs the activity content behind it while it is started.
 */
open class BlurredDialogFragment : DialogFragment() {

    private fun contentRoot(): ViewGroup? =
        activity?.window?.decorView?.findViewById(android.R.id.content)

    override fun onStart() {
        super.onStart()
        contentRoot()?.let { root ->
            // A blur left from an earlier start is replaced, never stacked.
            Blurry.delete(root)
            Blurry.with(requireContext()).radius(BLUR_RADIUS).sampling(BLUR_SAMPLING).onto(root)
        }
    }

    override fun onStop() {
        contentRoot()?.let { Blurry.delete(it) }
        super.onStop()
    }

    private companion object {
        const val BLUR_RADIUS = 8
        const val BLUR_SAMPLING = 4
    }
}
