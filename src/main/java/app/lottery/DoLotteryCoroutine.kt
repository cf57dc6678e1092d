/*
 * Sends one lottery draw and returns the Retrofit response unchecked. It takes the activity detail
 * id from the view model, picks a number from the saved app language, and builds a
 * DoLotteryRequest from these and the draw code.
 */
package app.lottery

import app.base.JsonHelper
import app.download.LanguageStore
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.DoLotteryRequest
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import retrofit2.Response

suspend fun doLotteryCoroutine(
    drawCode: String?,
    viewModel: LuckyDrawEventBaseViewModel
    ): Response<DoLotteryResponse>
{
    val detailId = viewModel.activityDetail?.id
    // The language is stored as JSON under KEY_APP_LANGUAGE. With no prefs or no key it stays null
    // and takes the else branch.
    val language = LanguageStore.prefs
        ?.getString("KEY_APP_LANGUAGE", null)
        ?.let { JsonHelper.fromJson(Language::class.java, it) }

    // English is sent as 3, every other language as 2
    val deviceId = when (language) {
        Language.EN -> 3
        Language.HK -> 2
        else        -> 2
    }
    val device = deviceId.toString()

    val request = DoLotteryRequest(drawCode, detailId, device)

    return APIManager.doLottery(request)
}
