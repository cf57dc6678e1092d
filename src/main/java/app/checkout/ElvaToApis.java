/*
 * Builds three request wrappers for one checkout flow, and all three run on the coroutine scope
 * handed to the constructor. The fields are final and set only in the constructor, so a holder
 * keeps the same wrappers for its whole life.
 */
package app.checkout;

import com.pelnotro.loyalty.data.api.APITag;
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse;
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse;

import app.network.base.RestfulAPIRepository;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.ResponseBody;

/**
 * The three wrappers differ only in tag and in isSingleLiveEvent: false for calculate-discount, true
 * for update-cart-item and submit-order. None of them caches.
 */
public final class ElvaToApis {
    public final RestfulAPIWrapper<ElvaToCalculateDiscountResponse> calculateDiscountApi;
    public final RestfulAPIWrapper<ResponseBody> updateCartItemApi;
    public final RestfulAPIWrapper<ElvaToSubmitOrderResponse> submitOrderApi;

    /**
     * Each wrapper gets a repository created just for it, so no two of the three share repository
     * state.
     */
    public ElvaToApis(CoroutineScope scope) {
        // The third argument, false, is the same for all three wrappers here.
        this.calculateDiscountApi = new RestfulAPIWrapper<>(APITag.ElvaToCalculateDiscount.INSTANCE, scope, false, new RestfulAPIRepository<>(), false);
        this.updateCartItemApi = new RestfulAPIWrapper<>(APITag.ElvaToUpdateCartItem.INSTANCE, scope, false, new RestfulAPIRepository<>(), true);
        this.submitOrderApi = new RestfulAPIWrapper<>(APITag.ElvaToSubmitOrder.INSTANCE, scope, false, new RestfulAPIRepository<>(), true);
    }
}
