/*
 * Fetches the guides list from APIManager; it takes no arguments.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun tutorialsFetch() = APIManager.getGuides()
