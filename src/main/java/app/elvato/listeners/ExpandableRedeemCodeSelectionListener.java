/*
 * Selection callback for a redeem code item. It reports the new flag and the code's distribution
 * id to the view's expand listener through onItemSelectChanged.
 */
package app.elvato.listeners;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemCodeView;

import kotlin.jvm.functions.Function1;

public final class ExpandableRedeemCodeSelectionListener implements Function1<Boolean, Unit> {
    public final ExpandableRedeemCodeView redeemCodeView;
    public final ElvaToRedeemCode redeemCode;

    public ExpandableRedeemCodeSelectionListener(ExpandableRedeemCodeView redeemCodeView, ElvaToRedeemCode redeemCode) {
        this.redeemCodeView = redeemCodeView;
        this.redeemCode = redeemCode;
    }

    @Override
    public Unit invoke(Boolean value) {
        boolean it = ((Boolean)value).booleanValue();
        ExpandableItemView itemView = this.redeemCodeView;
        // Unlike the expand callback, this one leaves the item view state unchanged. If no
        // listener is set, nothing happens at all.
        ExpandableItemView.ExpandListener listener = itemView.getListener();
        if (listener != null) {
            listener.onItemSelectChanged(this.redeemCode.getDistributionId(), it);
        }

        return Unit.INSTANCE;
    }
}
