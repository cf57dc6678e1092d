/*
 * Click handler that calls toggleExpanded on the text view instead of forcing an expanded state.
 * The result therefore follows the view's current state.
 */
package app.elvato.listeners;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToTextExpandableView;

public final class ElvaToTextExpandClickListener implements View.OnClickListener {
    public final ElvaToTextExpandableView expandableView;

    public ElvaToTextExpandClickListener(ElvaToTextExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public final void onClick(View v) {
        this.expandableView.toggleExpanded();
    }
}
