/*
 * Suspends on APIManager's store-list call and returns its result unchanged.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun storeListCoroutine() = APIManager.getStoreList()
