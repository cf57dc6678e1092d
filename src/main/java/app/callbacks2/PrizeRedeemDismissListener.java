/*
 * When the single-button prize dialog is dismissed, builds a LuckyDrawRedeemData from the pending
 * prize's redemption and pickup fields and opens the lucky draw redeem screen through
 * NavigationManager. The prize's store list is reduced to store numbers on the way. The fifth
 * argument is fixed to true, and the navigation call's second argument is null.
 */
package app.callbacks2;

import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse;
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import app.download.NavigationManager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class PrizeRedeemDismissListener implements SingleButtonDialogFragment.DismissListener {
    public final PendingPrizeResponse prize;

    public PrizeRedeemDismissListener(PendingPrizeResponse pendingPrizeResponse) {
        this.prize = pendingPrizeResponse;
    }

    @Override
    public final void onDismiss() {
        NavigationManager navManager = NavigationManager.INSTANCE;
        PendingPrizeResponse prize = this.prize;
        Integer activityId = prize.getActivityId();
        Integer pickupEndLeadTime = prize.getPickupEndLeadTime();
        String redemptionStart = prize.getRedemptionStart();
        String redemptionEnd = prize.getRedemptionEnd();
        Boolean fixedPickUpPeriod = prize.isFixedPickUpPeriod();
        String pickUpDateStart = prize.getPickUpDateStart();
        String pickUpDateEnd = prize.getPickUpDateEnd();
        Integer pickUpPeriod = prize.getPickUpPeriod();
        Iterable stores = prize.getStores();
        ArrayList storeNo;
        if (stores != null) {
            // The list is pre-sized to the collection's size when stores is a Collection, and to
            // 10 otherwise. A null list stays null and a null store gives a null entry, so stores
            // [store 12, null] become [12, null] in the same order.
            storeNo = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stores, 10));
            for (PendingPrizeResponse.Store store : (Iterable<PendingPrizeResponse.Store>) stores) {
                storeNo.add(store != null ? store.getStoreNo() : null);
            }
        } else {
            storeNo = null;
        }
        // The tenth argument, the event type before storeNo, is null (its default).
        NavigationManager.toLuckyDrawRedeem(new LuckyDrawRedeemData(activityId, pickupEndLeadTime, redemptionStart, redemptionEnd, true, fixedPickUpPeriod, pickUpDateStart, pickUpDateEnd, pickUpPeriod, null, storeNo), null);
    }
}
