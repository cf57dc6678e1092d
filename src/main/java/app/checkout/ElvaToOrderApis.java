package app.checkout;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse;
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse;
import com.google.android.gms.internal.measurement.z5_2;

/**
 * The fields are not final and stay null until assigned.
 */
public final class ElvaToOrderApis extends z5_2 {
    public RestfulAPIWrapper<ElvaToCalculateDiscountResponse> calculateDiscountApi;
    public RestfulAPIWrapper<ElvaToSubmitOrderResponse> submitOrderApi;
}
