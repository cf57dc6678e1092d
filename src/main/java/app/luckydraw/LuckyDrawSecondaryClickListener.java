/*
 * On click, applies the view model's next draw code through the fragment and does nothing when it
 * is null. LuckyDrawPrimaryClickListener does the same with the previous code.
 */
package app.luckydraw;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;

import kotlin.reflect.KProperty;

public final class LuckyDrawSecondaryClickListener implements View.OnClickListener {
    public final LuckyDrawEventFragment fragment;

    public LuckyDrawSecondaryClickListener(LuckyDrawEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KProperty<Object>[] properties = LuckyDrawEventFragment.properties;
        String code = fragment.getViewModel().nextDrawCode();
        if (code != null) {
            fragment.applyDrawCode(code);
        }
    }
}
