/*
 * Calls APIManager.getPointRewardList and returns its result untyped, as Any?.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

class FetchPointRewardListCoroutine {
    suspend fun execute(): Any? {
        val pointRewardList = APIManager.getPointRewardList()
        return pointRewardList
    }
}
