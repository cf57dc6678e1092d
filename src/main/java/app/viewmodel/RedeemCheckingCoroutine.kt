/*
 * Builds a redeem-checking request from the current fields of a KakaoPreOrderViewModel and sends
 * it through APIManager.redeemChecking. The class wraps the same call as a suspend function object
 * that Java code can hand to a wrapper; its second constructor argument is ignored.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.RedeemCheckingRequest
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel
import com.pelnotro.loyalty.data.api.response.RedeemCheckingResponse
import retrofit2.Response

/**
 * Any null link in the storeStock, kakaoOption or store chains sends null for that field. The last
 * field is the option's requiredFee times quantity: a fee of 30 and a quantity of 2 give 60, and a
 * missing fee gives null.
 */
suspend fun redeemCheckingCoroutine(
    model: KakaoPreOrderViewModel
) =
  APIManager.redeemChecking(
      RedeemCheckingRequest(
          model.storeStock?.detail?.id,
          model.storeStock?.detail?.activityId,
          model.kakaoOption?.type?.value,
          model.store?.store_no,
          model.getRedemptionStartDate(),
          model.getRedemptionEndDate(),
          model.quantity,
          model.paymentMethod?.value,
          model.storeStock?.detail?.isReserve,
          model.kakaoOption?.type?.value != KakaoPreOrderOptionModel.Type.StampOnly.value,
          model.kakaoOption?.requiredFee?.times(model.quantity)
      )
  )

/** [redeemCheckingCoroutine] as a request object, for Java callers of APIWrapper.startRequest. */
class RedeemCheckingCoroutine(
    private val model: KakaoPreOrderViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Response<RedeemCheckingResponse> {
  // Each invoke calls the function again, so it reads the model's fields at that moment, not when
  // the object was built.
  override suspend fun invoke(): Response<RedeemCheckingResponse> = redeemCheckingCoroutine(model)
}
