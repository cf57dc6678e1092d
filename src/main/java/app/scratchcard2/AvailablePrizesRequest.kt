/*
 * Fetches the available prizes for the view model's activity id, which may be null.
 */
package app.scratchcard2

import com.pelnotro.loyalty.data.api.APIManager

suspend fun availablePrizesRequest(viewModel: ScratchCardEventViewModel) =
    APIManager.getLotteryAvailablePrizes(viewModel.activityDetail?.id)
