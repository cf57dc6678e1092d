package app.checkout;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ApplyDiscountCodeResponse;
import com.google.android.gms.internal.measurement.z5_2;

import remote.CartItemUpdateResponse;

/**
 * The fields are not final and stay null until assigned.
 */
public final class DiscountCodeApis extends z5_2 {
    public RestfulAPIWrapper<ApplyDiscountCodeResponse> applyDiscountCodeApi;
    public RestfulAPIWrapper<CartItemUpdateResponse> updateCartItemApi;
}
