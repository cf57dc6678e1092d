/*
 * Success step for two requests, where the public constructor used decides the type: the
 * StartRequestBinder form gives 0 and the Kakao fragment form gives 1. Type 0 records the
 * favourite state per product group in FavoriteCache and passes the group id to the binder's
 * callback. Type 1 shows the redeem exchange response's title and message in a dialog.
 */
package app.cart.checkout

import app.download.FavoriteCache
import app.ui.helpers.showTitleMessageDialog
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import com.pelnotro.loyalty.data.api.response.ElvaToFavouriteActionResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment

class ResourceResponseHandler private constructor(val type: Int, val resources: Resources<*>, val data: Any?) : () -> Any {

    constructor(resources: Resources<*>, owner: StartRequestBinder) : this(0, resources, owner)

    constructor(fragment: KakaoPreOrderConfirmationFragment, resources: Resources<*>) : this(1, resources, fragment)

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val favoriteViewModel = data as StartRequestBinder
                // A null or missing isFavorite is stored as false, and a null response still calls
                // put, with a null key.
                FavoriteCache.favoriteByGroup.put((resources.response as ElvaToFavouriteActionResponse?)?.productGroupId, (resources.response as ElvaToFavouriteActionResponse?)?.isFavorite == true)
                favoriteViewModel.callback.invoke((resources.response as ElvaToFavouriteActionResponse?)?.productGroupId)
                return Unit
            }

            else -> {
                val fragment = data as KakaoPreOrderConfirmationFragment
                // A missing title or message becomes empty text; the dialog is still shown.
                fragment.showTitleMessageDialog((resources.response as RedeemExchangeResponse?)?.data?.title.orEmpty(), (resources.response as RedeemExchangeResponse?)?.data?.message.orEmpty())
            }
        }
        return Unit
    }
}
