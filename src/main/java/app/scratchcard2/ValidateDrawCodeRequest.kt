/*
 * Sends the draw code for checking together with the view model's activity id, which may be null.
 */
package app.scratchcard2

import com.pelnotro.loyalty.data.api.APIManager

suspend fun validateDrawCodeRequest(viewModel: ScratchCardEventViewModel, drawCode: String) =
    APIManager.validateLotteryDrawCode(viewModel.activityDetail?.id, drawCode)
