package app.checkout;

import com.pelnotro.loyalty.data.api.APITag;
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse;
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse;
import com.google.android.gms.internal.measurement.z5_2;

import network.ApiClient;
import remote.CartItemUpdateResponse;

/**
 * The three wrappers differ only in tag and in the fifth and sixth arguments. Calculate-discount
 * passes false and 24, while update-cart-item and submit-order pass true and 8.
 */
public final class ElvaToApis extends z5_2 {
    public final RestfulAPIWrapper<ElvaToCalculateDiscountResponse> calculateDiscountApi;
    public final RestfulAPIWrapper<CartItemUpdateResponse> updateCartItemApi;
    public final RestfulAPIWrapper<ElvaToSubmitOrderResponse> submitOrderApi;

    public ElvaToApis(ApiClient apiClient) {
        this.calculateDiscountApi = new RestfulAPIWrapper<>(APITag.ElvaToCalculateDiscount.INSTANCE, apiClient, false, null, false, 24, null);
        this.updateCartItemApi = new RestfulAPIWrapper<>(APITag.ElvaToUpdateCartItem.INSTANCE, apiClient, false, null, true, 8, null);
        this.submitOrderApi = new RestfulAPIWrapper<>(APITag.ElvaToSubmitOrder.INSTANCE, apiClient, false, null, true, 8, null);
    }
}
