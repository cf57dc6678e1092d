/*
 * Builds two request wrappers on one caller-supplied coroutine scope: calculate-discount with
 * isSingleLiveEvent false and submit-order with it true. There is no cart-update wrapper.
 */
package app.checkout;

import com.pelnotro.loyalty.data.api.APITag;
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse;
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse;

import app.network.base.RestfulAPIRepository;
import kotlinx.coroutines.CoroutineScope;

/**
 * The two wrappers of the digital-product checkout, made like those of ElvaToApis.
 */
public final class ElvaToOrderApis {
    public final RestfulAPIWrapper<ElvaToCalculateDiscountResponse> calculateDiscountApi;
    public final RestfulAPIWrapper<ElvaToSubmitOrderResponse> submitOrderApi;

    /**
     * Each construction creates fresh repositories, so two holders built on the same scope share
     * no repository instance.
     */
    public ElvaToOrderApis(CoroutineScope scope) {
        this.calculateDiscountApi = new RestfulAPIWrapper<>(APITag.ElvaToCalculateDiscount.INSTANCE, scope, false, new RestfulAPIRepository<>(), false);
        this.submitOrderApi = new RestfulAPIWrapper<>(APITag.ElvaToSubmitOrder.INSTANCE, scope, false, new RestfulAPIRepository<>(), true);
    }
}
