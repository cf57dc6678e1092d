/*
 * Returns a suspend function value that removes the product group from favourites when invoked.
 */
package app.data.favourite

import com.pelnotro.loyalty.data.api.ElvaToApiManager

internal fun startRemoveProductGroupFromFavorites(productGroupId: Int) = suspend { ElvaToApiManager.removeProductGroupFromFavorites(productGroupId) }
