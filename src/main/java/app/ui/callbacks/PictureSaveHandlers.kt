package app.ui.callbacks

import android.widget.Toast
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.WebViewFragment

/** A saved image of WebViewFragment's share bridge ([kind] 0): a toast on the main thread. */
class PictureSavedHandler(private val fragment: WebViewFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().runOnUiThread {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.download_complete), Toast.LENGTH_LONG).show()
        }
    }
}

/** A failed image save of WebViewFragment's share bridge ([kind] 0): a toast on the main thread. */
class PictureFailedHandler(private val kind: Int, private val fragment: WebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().runOnUiThread {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.download_fail), Toast.LENGTH_LONG).show()
        }
    }
}
