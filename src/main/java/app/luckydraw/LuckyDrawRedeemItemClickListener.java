/*
 * Passes a tapped list position to the redeem view model as its selected index, unchanged. The row
 * id and the tapped view are ignored.
 */
package app.luckydraw;

import android.view.View;
import android.widget.AdapterView;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment;

import kotlin.reflect.KProperty;

public final class LuckyDrawRedeemItemClickListener implements AdapterView.OnItemClickListener {
    public final LuckyDrawRedeemFragment fragment;

    public LuckyDrawRedeemItemClickListener(LuckyDrawRedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        KProperty<Object>[] properties = LuckyDrawRedeemFragment.properties;
        // Only the view model's selectedIndex changes. Nothing is redrawn here.
        fragment.getViewModel().setSelectedIndex(position);
    }
}
