/*
 * Suspends on APIManager.getNewStartupBanner and returns its result unchanged.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun fetchNewStartupBanner() = APIManager.getNewStartupBanner()
