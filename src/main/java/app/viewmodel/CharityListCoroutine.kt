/*
 * Calls APIManager.getCharityList and returns its result untyped, as Any?.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

class CharityListCoroutine {
    suspend fun execute(): Any? {
        val charityList = APIManager.getCharityList()
        return charityList
    }
}
