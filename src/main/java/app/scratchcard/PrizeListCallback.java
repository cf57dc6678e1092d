/*
 * Toggles the prize list's empty view whenever the lottery gift data source reports results to
 * this callback.
 */
package app.scratchcard;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment;

import java.util.ArrayList;

import app.ui.helpers.ViewExtensionsKt;
import app.paging.LotteryGiftDataSource;

public final class PrizeListCallback implements LotteryGiftDataSource.LotteryGiftCallback {
    @Override
    public final void onResult(ArrayList arrayList) {
        ScratchCardMyPrizeFragment fragment = this.fragment;
        // The empty view appears only for a non-null empty list; a null list hides it just as a
        // non-empty list does.
        if (arrayList == null || !arrayList.isEmpty()) {
            ViewExtensionsKt.setGone(fragment.getBinding().emptyView);
        } else {
            ViewExtensionsKt.showIfNotVisible(fragment.getBinding().emptyView);
        }
    }

    public final ScratchCardMyPrizeFragment fragment;

    public PrizeListCallback(ScratchCardMyPrizeFragment fragment) {
        this.fragment = fragment;
    }
}
