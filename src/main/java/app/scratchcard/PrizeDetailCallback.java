/*
 * When invoked, binds the gift carried by a single-gift response to the prize detail screen; a
 * null response or null data passes null to bindGift.
 */
package app.scratchcard;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.GiftModel;
import com.pelnotro.loyalty.data.api.response.SingleGiftResponse;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment;

public final class PrizeDetailCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Resources resources;

    public final ScratchCardMyPrizeDetailFragment fragment;

    public PrizeDetailCallback(Resources resources, ScratchCardMyPrizeDetailFragment fragment) {
        this.resources = resources;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The cast assumes the resource holds a SingleGiftResponse; any other response type throws
        // ClassCastException here, before anything is bound.
        SingleGiftResponse response = (SingleGiftResponse) this.resources.getResponse();
        GiftModel data = response != null ? response.getData() : null;
        this.fragment.bindGift(data);
        return kotlin.Unit.INSTANCE;
    }
}
