/*
 * Runs one of two deferred UI actions chosen by kind. Kind 0 shows a long download-complete toast
 * on a gifting mini site fragment. Any other value runs a ViewSetupDeferredTask with argument 2 on
 * a DrateTec list fragment.
 */
package app.ui.callbacks;

import android.widget.Toast;

import app.base.BaseFragment;
import app.callbacks.ViewSetupDeferredTask;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

public final class GiftingDispatchRunnable implements Runnable {
    public final int kind;
    public final BaseFragment target;

    /**
     * The target must be the fragment type that matches kind, or the cast in run throws
     * ClassCastException.
     */
    public GiftingDispatchRunnable(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.target = baseFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        BaseFragment baseFragment = this.target;
        switch (kind) {
            case 0:
                GiftingMiniSiteFragment giftingFragment = (GiftingMiniSiteFragment) baseFragment;
                Toast.makeText(giftingFragment.requireContext(), giftingFragment.getString(R.string.download_complete), 1).show();
                return;
            default:
                DrateTecListFragment drateTecListFragment = (DrateTecListFragment) baseFragment;
                ViewSetupDeferredTask task = new ViewSetupDeferredTask(drateTecListFragment, 2);
                try {
                    task.invoke();
                } catch (Exception e) {
                    // Exceptions from the task are printed and swallowed, so a failing task does
                    // not propagate out of run.
                    e.printStackTrace();
                }
                return;
        }
    }
}
