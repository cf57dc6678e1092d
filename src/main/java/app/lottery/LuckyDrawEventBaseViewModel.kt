/*
 * Holds the state shared by lucky draw screens: the loaded activity detail, the draw code in
 * focus, a prize and a drawing flag. Detail and draw requests go through two wrappers tied to
 * viewModelScope. Every lookup reads activityDetail, so each returns null, false or empty until
 * activityDetail is set. The doLottery extension at the end passes this view model to
 * doLotteryCoroutine, which reads the detail id from it.
 */
package app.lottery

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.scratchcard2.ScratchCardEventViewModel
import app.ui.helpers.normalizeHexColor
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.WinningPrizeModel
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig

open class LuckyDrawEventBaseViewModel : BaseViewModel() {

    var activityDetail: LotteryActivityDetailResponse? = null
    var currentDrawCode: String? = null
    var winningPrize: WinningPrizeModel? = null
    var isDrawing = false

    val detailWrapper = RestfulAPIWrapper<LotteryActivityDetailResponse>(
        APITag.LotteryActivityDetail,
        viewModelScope,
        false,
        isSingleLiveEvent = true, // one-time results: a rebuilt screen's observer gets no replay that opens the event again
    )

    val doLotteryWrapper = APIWrapper<DoLotteryResponse>(
        APITag.DoLottery,
        viewModelScope,
        false,
        isSingleLiveEvent = true, // nor the game again
    )

    /**
     * Matches configName against the enum constant's name. The result is null when the detail,
     * list or match is missing.
     */
    fun getConfigValue(config: LuckyDrawConfig): String? {
        return activityDetail?.configList
            ?.firstOrNull { it?.configName == config.name }
            ?.configValue
    }

    fun getDisplayablePrizes(): ArrayList<LotteryActivityDetailResponse.Prize?> {
        // The elvis return exits with a new empty list when there is no detail or prize list.
        // Otherwise only prizes whose isDisplayEffective is exactly true are copied.
        return ArrayList(activityDetail?.prizeList?.filter { it?.isDisplayEffective == true } ?: return arrayListOf())
    }

    fun nextDrawCode(): String? {
        val codes = activityDetail?.validDrawCodeList ?: return null
        // indexOf gives -1 for a null or unknown current code, so nothing moves. Example: with
        // codes [A, B, C], B current selects C; with C current it returns null and keeps C.
        val idx = codes.indexOf(currentDrawCode)
        if (idx != -1 && idx < codes.size - 1) {
            currentDrawCode = codes[idx + 1]
            return codes[idx + 1]
        }
        return null
    }

    fun previousDrawCode(): String? {
        val codes = activityDetail?.validDrawCodeList ?: return null
        // With codes [A, B, C], B current selects A; at A it returns null and leaves A.
        val idx = codes.indexOf(currentDrawCode)
        if (idx != -1 && idx - 1 >= 0) {
            currentDrawCode = codes[idx - 1]
            return codes[idx - 1]
        }
        return null
    }

    fun findPrizeById(id: Int?): LotteryActivityDetailResponse.Prize? {
        // A null id also matches a null entry, since it?.id is then null.
        return activityDetail?.prizeList?.firstOrNull { it?.id == id }
    }

    fun hasValidDrawCodes(): Boolean {
        return !activityDetail?.validDrawCodeList.isNullOrEmpty()
    }

    fun startLotteryDetailRequest(activityId: Int?) {
        // The result reaches detailWrapper's observers; this method does not store it in
        // activityDetail.
        detailWrapper.startRequest {
            APIManager.getLotteryActivityDetail(activityId)
        }
    }

    companion object {

        /**
         * The configured color is passed through normalizeHexColor, or the fixed fallback is used
         * when the config is absent.
         */
        fun getButtonColor(c: ScratchCardEventViewModel): String =
            c.getConfigValue(LuckyDrawConfig.ButtonColorCode)
                ?.let { normalizeHexColor(it) }
                ?: "#E6CD86"

        fun getButtonColorSub(c: ScratchCardEventViewModel): String =
            c.getConfigValue(LuckyDrawConfig.ButtonColorCodeSub)
                ?.let { normalizeHexColor(it) }
                ?: "#D3A941"
    }

}

/**
 * Draws with the code; the result arrives through doLotteryWrapper. (An extension, because
 * ScratchCardEventViewModel declares its own doLottery(String) member.)
 */
fun LuckyDrawEventBaseViewModel.doLottery(drawCode: String?) {
    // The flag is raised before the request starts. doLotteryCoroutine reads activityDetail when
    // it runs, not at this call.
    isDrawing = true
    doLotteryWrapper.startRequest { doLotteryCoroutine(drawCode, this) }
}
