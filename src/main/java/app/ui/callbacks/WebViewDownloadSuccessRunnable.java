/*
 * Shows a long download-complete toast for the web view screen when run.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.WebViewFragment;

public final class WebViewDownloadSuccessRunnable implements Runnable {
    public final WebViewFragment fragment;

    public WebViewDownloadSuccessRunnable(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // requireContext throws IllegalStateException if the fragment has been detached before
        // this runs, since nothing checks the context first.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.download_complete), 1).show();
    }
}
