package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedeemExchangeRequest
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import retrofit2.Response

/**
 * Builds the exchange request from the current selections. NeedPayment is true for every option
 * except StampOnly, even with no option chosen. OrderTotal is the per-unit fee times quantity: 2.5 ×
 * 3 gives 7.5.
 */
@Suppress("unused")
suspend fun KakaoPreOrderViewModel.redeemExchangeSuspend(pinCode: String?) =
    APIManager.redeemExchange(RedeemExchangeRequest(
        DetailId = storeStock?.detail?.ID,
        ActivityId = storeStock?.detail?.activityId,
        RedeemOption = kakaoOption?.type?.value,
        Storeid = store?.store_no,
        ExchangePeriodStart = getRedemptionStartDate(),
        ExchangePeriodEnd = getRedemptionEndDate(),
        ExchangeQuantity = quantity,
        PaymentMethod = paymentMethod?.value,
        IsReserve = storeStock?.detail?.IsReserve,
        NeedPayment = kakaoOption?.type?.value != KakaoPreOrderOptionModel.Type.StampOnly.value,
        OrderTotal = kakaoOption?.requiredFee?.times(quantity),
        PaymentRef = pinCode))

/** [redeemExchangeSuspend] as a request object, for callers of APIWrapper.startRequest. */
class RedeemExchangeSuspend(
    private val model: KakaoPreOrderViewModel,
    private val paymentRef: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedeemExchangeResponse> {
    override suspend fun invoke(): Response<RedeemExchangeResponse> = model.redeemExchangeSuspend(paymentRef)
}
