/*
 * Suspending call that asks APIManager to log out; it takes no arguments.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun logoutCoroutine() =
    APIManager.logout()
