/*
 * Passes a ready-built account deletion request unchanged to
 * APIManager.accountDeletionDeleteAccount as a suspending call.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest

suspend fun deleteAccountCoroutine(request: AccountDeletionDeleteAccountRequest) =
    APIManager.accountDeletionDeleteAccount(request)
