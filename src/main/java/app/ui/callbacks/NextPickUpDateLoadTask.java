/*
 * Builds the arguments of the next pick-up date request from SelectPickUpDateFragment's pick-up
 * view model and passes them to its next-date view model, as a no-argument Kotlin function. Kind 0
 * runs that load and returns Unit; any other kind does nothing and returns the target.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.model.DateRange;
import com.pelnotro.loyalty.data.model.PickUpProductInfo;
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment;
import app.viewmodel.PickUpUiState;
import app.viewmodel.ElvaToNextPickUpDateViewModel;

public final class NextPickUpDateLoadTask implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the action in invoke; only 0 does any work.
     */
    public final int kind;
    public final Object target;

    public NextPickUpDateLoadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kind 0 needs a SelectPickUpDateFragment target, or this cast throws
                // ClassCastException.
                SelectPickUpDateFragment pickUpFragment = (SelectPickUpDateFragment) obj;
                ElvaToNextPickUpDateViewModel nextDateViewModel = pickUpFragment.getNextPickUpDateViewModel();
                // Product info and UI state are read when invoke runs, not at construction, so the
                // load uses the latest quantity and chosen range.
                PickUpProductInfo productInfo = pickUpFragment.getPickupViewModel().productInfo;
                String start = null;
                // Quantity is null when there is no product info. Start is null when there is no
                // UI state or no chosen range. Both are passed on as null.
                Integer totalQty = productInfo != null ? Integer.valueOf(productInfo.getTotalQty()) : null;
                PickUpUiState state = (PickUpUiState) pickUpFragment.getPickupViewModel().uiState.getValue();
                if (state != null) {
                    DateRange dateRange = state.dateRange;
                    if (dateRange != null) {
                        start = dateRange.getStart();
                    }
                }
                nextDateViewModel.loadNextPickUpDate(totalQty, start);
                return kotlin.Unit.INSTANCE;
            default:
                return obj;
        }
    }
}
