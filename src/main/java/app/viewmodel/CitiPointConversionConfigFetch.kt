/*
 * Suspends while APIManager fetches the Citi point conversion config and returns the result.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun citiPointConversionConfigFetch() = APIManager.getCitiPointConversionConfig()
