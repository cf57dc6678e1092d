/*
 * Runs one of two UI actions chosen by kind. Kind 0 shows a long download-fail toast on a gifting
 * mini site fragment. Any other value invalidates a RecyclerView's item decorations so they are
 * measured and drawn again.
 */
package app.ui.callbacks;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

public final class GiftingToastRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must be a GiftingMiniSiteFragment when kind is 0 and a RecyclerView otherwise, or
     * run throws ClassCastException.
     */
    public GiftingToastRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                GiftingMiniSiteFragment giftingFragment = (GiftingMiniSiteFragment) obj;
                Toast.makeText(giftingFragment.requireContext(), giftingFragment.getString(R.string.download_fail), 1).show();
                return;
            default:
                ((RecyclerView) obj).invalidateItemDecorations();
                return;
        }
    }
}
