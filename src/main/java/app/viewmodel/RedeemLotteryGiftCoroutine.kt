package app.viewmodel

import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.LuckyDrawRedeemExchangeRequest

class RedeemLotteryGiftCoroutine(
    private val viewModel: LuckyDrawRedeemViewModel,
    private val address: String,
    private val giftId: Int?
) {
    suspend fun execute(): Any? {
        val redeemLotteryGift = APIManager.redeemLotteryGift(
            LuckyDrawRedeemExchangeRequest(
                storeNo = if (viewModel.isAllStoresOnly) 0 else {
                    viewModel.getStores()
                        .firstOrNull { pickByLanguage(it.address_eng, it.address_chi) == address }
                        ?.store_no
                },
                giftId = giftId,
                pickUpDate = if (viewModel.allStoresOnly) viewModel.shopStartDate else viewModel.pickUpDate,
                validityDate = viewModel.computedDate
            )
        )
        return redeemLotteryGift
    }
}
