/*
 * Holds a label and a detail string together with a weak reference to the gifting mini site
 * fragment, so keeping this holder does not keep the fragment alive.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;

import java.lang.ref.WeakReference;

public final class GiftingRequestHolder {
    public final String detail;
    public final WeakReference<GiftingMiniSiteFragment> fragmentRef;
    public final String label;

    public GiftingRequestHolder(GiftingMiniSiteFragment giftingMiniSiteFragment, String str, String str2) {
        this.label = str;
        this.detail = str2;
        this.fragmentRef = new WeakReference<>(giftingMiniSiteFragment);
    }
}
