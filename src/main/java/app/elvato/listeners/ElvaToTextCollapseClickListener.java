/*
 * Click handler that calls toggleExpanded on the text view rather than setting a fixed state. The
 * outcome therefore depends on the view's current state.
 */
package app.elvato.listeners;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToTextExpandableView;

public final class ElvaToTextCollapseClickListener implements View.OnClickListener {
    public final ElvaToTextExpandableView expandableView;

    public ElvaToTextCollapseClickListener(ElvaToTextExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public final void onClick(View v) {
        this.expandableView.toggleExpanded();
    }
}
