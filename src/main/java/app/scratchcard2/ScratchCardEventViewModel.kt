/*
 * Holds scratch-card draw state on top of the lucky-draw base view model and starts the draw,
 * prize-list and code-check requests through wrappers whose results arrive later.
 * getShuffledPrizes builds a board of prizeCount slots from the loaded prizes. For this to work,
 * getAvailablePrizes must have finished, and selectedIndex, prizeCount and winningPrize must be
 * set before the first call.
 */
package app.scratchcard2

import androidx.lifecycle.viewModelScope
import app.lottery.doLotteryCoroutine
import app.lottery.LuckyDrawEventBaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import com.pelnotro.loyalty.data.api.response.LotteryAvailablePrizesResponse
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType
import okhttp3.ResponseBody
import retrofit2.Response

class ScratchCardEventViewModel : LuckyDrawEventBaseViewModel() {
    var selectedIndex: Int? = null
    var cachedPrizes: ArrayList<LotteryAvailablePrizesResponse.Prize?> = arrayListOf()
    /**
     * Stays -1 until set; getShuffledPrizes uses it as a list capacity, which throws for a
     * negative value.
     */
    var prizeCount: Int = -1

    val availablePrizesWrapper = RestfulAPIWrapper<List<LotteryAvailablePrizesResponse.Prize>>(APITag.LotteryAvailablePrizes, viewModelScope, true)
    val validateCodeWrapper = RestfulAPIWrapper<ResponseBody>(APITag.LotteryValidateDrawCode, viewModelScope, false, isSingleLiveEvent = true)

    /** Draws with the code; the result arrives through doLotteryWrapper. */
    fun doLottery(drawCode: String) {
        // Marks a draw as in progress before the request starts.
        isDrawing = true
        @Suppress("UNCHECKED_CAST")
        doLotteryWrapper.startRequest { doLotteryCoroutine(drawCode, this) as Response<DoLotteryResponse> }
    }

    /** Loads the prizes that getShuffledPrizes lays out; the result arrives through availablePrizesWrapper. */
    fun getAvailablePrizes() {
        availablePrizesWrapper.startRequest { availablePrizesRequest(this) }
    }

    // Puts the winning prize at the selected slot and fills the other slots with shuffled non-grand prizes.
    fun getShuffledPrizes(): ArrayList<LotteryAvailablePrizesResponse.Prize?> {
        val allPrizes = availablePrizesWrapper.response ?: arrayListOf()

        // The board is built once: a non-empty cache is returned unchanged, and with no loaded
        // prizes the empty cache comes back.
        if (cachedPrizes.isEmpty() && allPrizes.isNotEmpty()) {
            val selectedIndex = selectedIndex ?: -1
            val grandPrizeId = winningPrize?.ID
            val selectedPrize = grandPrizeId?.let { allPrizes.firstOrNull { it.prizeItemId == grandPrizeId } }

            val prizeList = ArrayList<LotteryAvailablePrizesResponse.Prize?>(prizeCount).apply {
                repeat(prizeCount) { add(null) }
                // selectedIndex must lie in 0 until prizeCount, so the -1 default throws here; if
                // the winner is not among the loaded prizes, this slot stays null.
                this[selectedIndex] = selectedPrize
            }

            // The winner is removed and every grand prize is dropped, so the other slots never
            // show a grand prize.
            val randomPrizes = allPrizes.toMutableList().apply { selectedPrize?.let { remove(it) } }.shuffled().toMutableList()
            val grandPrize = PrizeAwardType.GrandPrize.value
            randomPrizes.removeAll { it.awardType == grandPrize }

            var randomIndex = 0
            for (index in prizeList.indices) {
                if (index == selectedIndex) continue
                // An empty pool is refilled with every non-grand prize except the winner and
                // reshuffled; for example, 3 such prizes over 8 slots refill it twice, so prizes
                // repeat. An empty refill leaves slots null through getOrNull.
                if (randomIndex >= randomPrizes.size) {
                    randomPrizes.addAll(allPrizes.filter { it.awardType != grandPrize && it.prizeItemId != grandPrizeId })
                    randomPrizes.shuffle()
                    randomIndex = 0
                }
                prizeList[index] = randomPrizes.getOrNull(randomIndex++)
            }

            // A copy is cached, so later calls return this same list until cachedPrizes is
            // emptied.
            cachedPrizes = ArrayList(prizeList)
        }

        return cachedPrizes
    }
}
