/*
 * Builds one lucky-draw redemption request from the LuckyDrawRedeemViewModel and a chosen address,
 * then returns the Retrofit Response unchanged.
 */
package app.viewmodel

import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.LuckyDrawRedeemExchangeRequest
import retrofit2.Response

class RedeemLotteryGiftCoroutine(
    private val viewModel: LuckyDrawRedeemViewModel,
    private val address: String,
    private val giftId: Int?
) {
    suspend fun execute(): Response<String> {
        val redeemLotteryGift = APIManager.redeemLotteryGift(
            LuckyDrawRedeemExchangeRequest(
                storeId = if (viewModel.isAllStoresOnly()) 0 else {
                    viewModel.stores
                        .firstOrNull { pickByLanguage(it.address_eng, it.address_chi) == address }
                        ?.store_no
                },
                activityId = giftId,
                exchangeStartTime = if (viewModel.allStoresOnly) viewModel.shopStartDate else viewModel.pickUpDate,
                exchangeEndTime = viewModel.computedDate
            )
        )
        return redeemLotteryGift
    }
}
