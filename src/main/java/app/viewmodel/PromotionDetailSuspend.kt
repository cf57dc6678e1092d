/*
 * Fetches one promotion's details by id, building a fresh request object on each call.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.PromotionDetailRequest

@Suppress("unused")
suspend fun PromotionDetailViewModel.promotionDetailSuspend(promotionId: Int) = APIManager.getPromotionDetail(
    PromotionDetailRequest(promotionId))
