/*
 * On click, asks the event view model for the previous draw code and applies it through the
 * fragment, and does nothing when the code is null.
 */
package app.luckydraw;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.reflect.KProperty;

public final class LuckyDrawPrimaryClickListener implements View.OnClickListener {
    public final LuckyDrawEventFragment fragment;

    public LuckyDrawPrimaryClickListener(LuckyDrawEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
        // The view model decides which code is previous, and this listener keeps no position of
        // its own.
        String code = fragment.getViewModel().previousDrawCode();
        if (code != null) {
            fragment.applyDrawCode(code);
        }
    }
}
