package app.ralleno;

import app.valbetec.ElvaToPagerAdapter;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRedeemFragment;

import java.util.TimerTask;

/**
 * Waits until the pager has created the page at index attempts, then hands it to the UI thread and
 * cancels itself.
 */
public final class RedeemPollTask extends TimerTask {
    public final int attempts;
    public final ElvaToRedeemFragment fragment;

    public RedeemPollTask(ElvaToRedeemFragment fragment, int i) {
        this.fragment = fragment;
        this.attempts = i;
    }

    @Override
    public final void run() {
        ElvaToPagerAdapter adapter = this.fragment.pagerAdapter;
        if (adapter != null) {
            ElvaToTypedFragment currentFragment = adapter.getFragmentAt(this.attempts);
            if (currentFragment != null) {
                this.fragment.requireActivity().runOnUiThread(new MainThreadRunnable(0, currentFragment));
                // Cancels only once a page is found; until then every run returns without effect.
                cancel();
            }
        }
    }
}
