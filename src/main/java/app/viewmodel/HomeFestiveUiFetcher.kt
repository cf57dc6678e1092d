/*
 * Suspends on APIManager.getHomeFestiveUI and returns its result unchanged.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun fetchHomeFestiveUi() = APIManager.getHomeFestiveUI()
