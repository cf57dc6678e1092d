/*
 * Expand-state callback for a redeem code item. It stores the new flag as the item view's selected
 * state, then notifies the view's expand listener with the code's distribution id. For example,
 * true is reported as (distributionId, true).
 */
package app.elvato.listeners;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemCodeView;

import kotlin.jvm.functions.Function1;

public final class ExpandableRedeemCodeDistributionListener implements Function1<Boolean, Unit> {
    public final ExpandableRedeemCodeView redeemCodeView;
    public final ElvaToRedeemCode redeemCode;

    public ExpandableRedeemCodeDistributionListener(ExpandableRedeemCodeView redeemCodeView, ElvaToRedeemCode redeemCode) {
        this.redeemCodeView = redeemCodeView;
        this.redeemCode = redeemCode;
    }

    @Override
    public Unit invoke(Boolean value) {
        boolean it = ((Boolean)value).booleanValue();
        ExpandableItemView itemView = this.redeemCodeView;
        // The state is updated before the listener is notified, and it is updated even when no
        // listener is set.
        itemView.getItemViewState().setSelected(it);
        ExpandableItemView.ExpandListener listener = itemView.getListener();
        if (listener != null) {
            // The id comes from the redeem code captured at construction, not from the view.
            listener.onItemExpandChanged(this.redeemCode.getDistributionId(), it);
        }

        return Unit.INSTANCE;
    }
}
