package app.checkout;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse;
import com.google.android.gms.internal.measurement.z5_2;

/**
 * The field stays null until assigned.
 */
public final class NextPickUpDateApis extends z5_2 {
    public RestfulAPIWrapper<ElvaToNextPickUpDateResponse> nextPickUpDateApi;
}
