package app.ralleno;

import app.valbetec.ElvaToPagerAdapter;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRedeemFragment;

import java.util.TimerTask;

/**
 * Waits until the pager has created the page at index attempts, then selects it on the UI thread
 * (onPageSelected) and cancels itself.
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
        ElvaToPagerAdapter adapter = this.fragment.getPagerAdapter();
        if (adapter != null) {
            BaseTypedFragment currentFragment = adapter.getFragmentAt(this.attempts);
            if (currentFragment != null) {
                this.fragment.requireActivity().runOnUiThread(currentFragment::onPageSelected);
                // Cancels only once a page is found; until then every run returns without effect.
                cancel();
            }
        }
    }
}
