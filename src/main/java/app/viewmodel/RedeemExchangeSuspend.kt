package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedeemExchangeRequest
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel

/**
 * Builds the exchange request from the current selections. isPaidOrder is true for every option
 * except StampOnly, even with no option chosen. kakaoFee is the per-unit fee times quantity: 2.5 ×
 * 3 gives 7.5.
 */
@Suppress("unused")
suspend fun KakaoPreOrderViewModel.redeemExchangeSuspend(pinCode: String?) =
    APIManager.redeemExchange(RedeemExchangeRequest(
        activityId = storeStock?.detail?.ID,
        hubActivityId = storeStock?.detail?.activityId,
        redeemType = kakaoOption?.type?.value,
        storeNo = store?.store_no,
        requestedDateFrom = getRedemptionStartDate(),
        requestedDateTo = getRedemptionEndDate(),
        quantity = quantity,
        paymentType = paymentMethod?.value,
        isReserve = storeStock?.detail?.IsReserve,
        isPaidOrder = kakaoOption?.type?.value != KakaoPreOrderOptionModel.Type.StampOnly.value,
        kakaoFee = kakaoOption?.requiredFee?.times(quantity),
        pinCode = pinCode))
