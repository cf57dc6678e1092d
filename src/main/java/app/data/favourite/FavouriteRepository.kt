package app.data.favourite

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.api.response.ElvaToFavouriteActionResponse

/**
 * The favourite requests of the shop: the favourite groups, adding a group and removing one. The
 * owning view model sets the three wrappers.
 */
class FavouriteRepository {
    lateinit var favouriteGroupsWrapper: RestfulAPIWrapper<List<ElvaToProductGroup>>
    lateinit var addFavouriteWrapper: RestfulAPIWrapper<ElvaToFavouriteActionResponse>
    lateinit var removeFavouriteWrapper: RestfulAPIWrapper<ElvaToFavouriteActionResponse>

    /** The favourite groups request, under the name the favourites screen uses. */
    val apiWrapper: RestfulAPIWrapper<List<ElvaToProductGroup>>
        get() = favouriteGroupsWrapper

    val addFavouriteRequest: RestfulAPIWrapper<ElvaToFavouriteActionResponse>
        get() = addFavouriteWrapper

    val removeFavouriteRequest: RestfulAPIWrapper<ElvaToFavouriteActionResponse>
        get() = removeFavouriteWrapper
}
