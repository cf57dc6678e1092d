/*
 * Suspending call that returns ElvaToApiManager's cart item count result unchanged.
 */
package app.response

import com.pelnotro.loyalty.data.api.ElvaToApiManager

suspend fun cartCount() = ElvaToApiManager.getElvaToCartItemCount()
