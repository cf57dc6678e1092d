/*
 * Intercepts web view downloads and handles PDF ones only. A PDF is handed to an external viewer
 * through an ACTION_VIEW intent, and other MIME types are ignored.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.WebViewFragment
import java.util.Locale

class PdfDownloadListener(val fragment: WebViewFragment): DownloadListener{
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // The match is case-insensitive and also accepts types that merely contain
        // application/pdf.
        if (mimetype?.lowercase(Locale.getDefault())?.contains("application/pdf") == true)
            try {
                with(Intent(Intent.ACTION_VIEW)) {
                    setDataAndType(Uri.parse(url), "application/pdf")
                    // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out of the back stack.
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    fragment.startActivity(this)
                }
                // The web view screen is closed only when the download URL is the page it was
                // opened with.
                if (fragment.args.url == url) fragment.findNavController().navigateUp()
            } catch (e: ActivityNotFoundException) {
                //No application to handle the pdf
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireActivity().getString(R.string.pdf_reader_missing),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (e: Exception) {
                // Any other failure is printed and otherwise swallowed.
                e.printStackTrace()
            }
    }
}
