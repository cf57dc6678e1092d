package app.ralleno;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse;

/**
 * The fragment constructor stores the fragment as receiver and the response as payload.
 */
public final class TrackedPair {
    public final Object payload;
    public final Object receiver;

    public TrackedPair(ElvaToRedeemVoucherListFragment fragment, ShareFestiveEGiftingResponse data) {
        this.receiver = fragment;
        this.payload = data;
    }
}
