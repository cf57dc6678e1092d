package app.ralleno;

import app.valbetec.ElvaToRedeemCodeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Switches the redeem code list into its disabled state. It flags a pending selection in the view
 * model, disables the adapter and drops its selections, then shows the view model's current items
 * again.
 */
public final class RedeemStartAction implements Function0 {
    public final ElvaToRedeemCodeListFragment owner;

    public RedeemStartAction(ElvaToRedeemCodeListFragment elvaToRedeemCodeListFragment) {
        this.owner = elvaToRedeemCodeListFragment;
    }

    @Override
    public final Object invoke() {
        ElvaToRedeemCodeListFragment elvaToRedeemCodeListFragment = this.owner;
        // The cancelled/expired list is marked shown before the adapter is touched.
        elvaToRedeemCodeListFragment.getListViewModel().setPendingSelection(true);
        ElvaToRedeemCodeListFragment elvaToRedeemCodeListFragment2 = this.owner;
        ElvaToRedeemCodeAdapter elvaToRedeemCodeAdapter = elvaToRedeemCodeListFragment2.getAdapter();
        elvaToRedeemCodeAdapter.setDisabled(true);
        elvaToRedeemCodeAdapter.clearSelections();
        // showCodes receives the items only after the adapter has been disabled and cleared, so
        // the refreshed list is built against the new adapter state.
        elvaToRedeemCodeListFragment2.showCodes(elvaToRedeemCodeListFragment2.getListViewModel().getItems());
        return Unit.INSTANCE;
    }
}
