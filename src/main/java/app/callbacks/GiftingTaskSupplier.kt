package app.callbacks

import android.widget.Toast
import app.download.PictureSaver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment

/**
 * Builds the image saver of GiftingMiniSiteFragment's DownloadImage bridge ([kind] 1): a finished
 * or failed save is told by a toast on the main thread.
 */
class GiftingTaskSupplier(private val fragment: GiftingMiniSiteFragment, private val kind: Int) : () -> PictureSaver {
    override fun invoke(): PictureSaver = when (kind) {
        else -> PictureSaver(
            fragment.requireContext(),
            { fragment.activity?.runOnUiThread { toast(R.string.download_complete) } },
            { fragment.activity?.runOnUiThread { toast(R.string.download_fail) } },
        )
    }

    private fun toast(message: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show()
    }
}
