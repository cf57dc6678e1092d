package app.ui.callbacks;

import android.widget.Toast;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;

/**
 * Shows a long download-complete toast for the member privileges web view screen, skipping it once
 * the fragment has no context.
 */
public final class MemberPrivilegesSuccessRunnable implements Runnable {
    public final MemberPrivilegesWebViewFragment fragment;

    public MemberPrivilegesSuccessRunnable(MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment) {
        this.fragment = memberPrivilegesWebViewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The screen may have left between the post and this run.
        if (this.fragment.getContext() == null) {
            return;
        }
        // Safe to call requireContext only because the null check above already returned for a
        // missing context.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.download_complete), 1).show();
    }
}
