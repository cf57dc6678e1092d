/*
 * Sends the user's accept-email choice to APIManager.changeAcceptEmail as a suspending call,
 * wrapped in a ChangeAcceptEmailRequest.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ChangeAcceptEmailRequest

suspend fun changeAcceptEmailCoroutine(acceptEmail: Boolean) =
    APIManager.changeAcceptEmail(
        ChangeAcceptEmailRequest(acceptEmail)
    )
