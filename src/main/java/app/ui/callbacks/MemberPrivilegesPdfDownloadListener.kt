/*
 * Intercepts web view downloads and hands PDFs to an external viewer; other types are ignored.
 * When the PDF is the page the fragment was opened with, the fragment also leaves itself.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment
import java.util.Locale

class MemberPrivilegesPdfDownloadListener(private val fragment: MemberPrivilegesWebViewFragment) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        val mime = mimeType ?: return
        // The MIME type is lowercased before matching, so "Application/PDF" passes the
        // case-sensitive check below.
        val mimeType = mime.lowercase(Locale.getDefault())
        if (!mimeType.startsWith("application/pdf", ignoreCase = false)) {
            return
        }
        try {
            val target = Intent(Intent.ACTION_VIEW)
            target.setDataAndType(Uri.parse(url), "application/pdf")
            // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
            target.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            fragment.startActivity(target)
            // The pop runs only after startActivity succeeded. If no viewer exists, the catch
            // skips it and the web view stays.
            if (fragment.getArgs().url == url) {
                fragment.findNavController().popBackStack()
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(fragment.requireContext(), fragment.requireActivity().getString(R.string.pdf_reader_missing), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
