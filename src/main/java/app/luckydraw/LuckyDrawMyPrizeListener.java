/*
 * Shows the fragment's empty view when a page of lottery gifts arrives with no items, and sets it
 * gone otherwise.
 */
package app.luckydraw;

import app.paging.LotteryGiftDataSource;
import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawMyPrizeFragment;

import java.util.ArrayList;

public final class LuckyDrawMyPrizeListener implements LotteryGiftDataSource.LotteryGiftCallback {
    public final LuckyDrawMyPrizeFragment fragment;

    public LuckyDrawMyPrizeListener(LuckyDrawMyPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList list) {
        // A null list counts as not empty here, so it sets the empty view gone just like a list
        // with items.
        if (list != null && list.isEmpty()) {
            ViewExtensionsKt.showIfNotVisible(fragment.getBinding().emptyView);
        } else {
            ViewExtensionsKt.setGone(fragment.getBinding().emptyView);
        }
    }
}
