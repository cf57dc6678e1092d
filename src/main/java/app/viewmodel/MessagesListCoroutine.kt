/*
 * Calls APIManager.getMessages and returns its result untyped, as Any?.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

class MessagesListCoroutine {
    suspend fun execute(): Any? {
        val messages = APIManager.getMessages()
        return messages
    }
}
