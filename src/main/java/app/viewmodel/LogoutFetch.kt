package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Calls the logout endpoint with no request body.
 */
suspend fun logoutFetch() = APIManager.logout()
