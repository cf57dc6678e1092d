/*
 * Groups two public request wrappers that stay null until assigned: one with a typed discount-code
 * response and one returning a raw body.
 */
package app.checkout;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ApplyDiscountCodeResponse;

import okhttp3.ResponseBody;

public final class DiscountCodeApis {
    public RestfulAPIWrapper<ApplyDiscountCodeResponse> applyDiscountCodeApi;
    public RestfulAPIWrapper<ResponseBody> updateCartItemApi;
}
