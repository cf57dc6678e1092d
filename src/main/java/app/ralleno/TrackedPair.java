package app.ralleno;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * The two fields swap roles by constructor. The measurement constructor stores the service as
 * payload, while the fragment constructor stores the response as payload.
 */
public final class TrackedPair {
    public final Object payload;
    public final Object receiver;

    public TrackedPair(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.i1_2 i1) {
        this.payload = appMeasurementDynamiteService;
        this.receiver = i1;
    }

    public TrackedPair(ElvaToRedeemVoucherListFragment fragment, ShareFestiveEGiftingResponse data) {
        this.receiver = fragment;
        this.payload = data;
    }
}
