/*
 * Calls APIManager.changeAllMsgState and returns its result untyped, as Any?.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

class ChangeAllMsgStateCoroutine {
    suspend fun execute(): Any? {
        val changeAllMsgState = APIManager.changeAllMsgState()
        return changeAllMsgState
    }
}
