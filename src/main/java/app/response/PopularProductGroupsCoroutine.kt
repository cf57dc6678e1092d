/*
 * Suspending call that returns ElvaToApiManager's popular product groups result unchanged.
 */
package app.response

import com.pelnotro.loyalty.data.api.ElvaToApiManager

suspend fun popularProductGroups() = ElvaToApiManager.getPopularProductGroups()
