/*
 * Deferred UI action whose payload type depends on kind. A payload that does not match its kind
 * throws ClassCastException before any work is done.
 */
package app.scratchcard;

import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment;

import app.viewmodel.GiftListViewModel;

public final class PrizeRunnable implements Runnable {
    public final int kind;

    public final Object payload;

    public PrizeRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        // 0: push the fragment's filter flag to the gift list, otherwise: reset the input view
        switch (kind) {
            case 0: {
                ScratchCardMyPrizeFragment fragment = (ScratchCardMyPrizeFragment) payload;
                // Exceptions from reading the view model or setting its loading state are printed
                // and swallowed rather than leaving run; the cast above lies outside this guard.
                try {
                    GiftListViewModel viewModel = fragment.getGiftListViewModel();
                    viewModel.getLoadingState().setValue(Boolean.valueOf(fragment.isExpanded()));
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                ((ActionableInputView) payload).setState(ActionableInputView.State.IDLE);
                return;
        }
    }
}
