/*
 * Returns a suspend function value that fetches the product group favourites when invoked.
 */
package app.data.favourite

import com.pelnotro.loyalty.data.api.ElvaToApiManager

internal fun startGetProductGroupFavourites() = suspend { ElvaToApiManager.getProductGroupFavourites() }
