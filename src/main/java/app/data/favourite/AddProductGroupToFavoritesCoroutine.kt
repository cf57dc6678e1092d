/*
 * Returns a suspend function value that adds the product group to favourites when invoked.
 */
package app.data.favourite

import com.pelnotro.loyalty.data.api.ElvaToApiManager

internal fun startAddProductGroupToFavorites(productGroupId: Int) = suspend { ElvaToApiManager.addProductGroupToFavorites(productGroupId) }
