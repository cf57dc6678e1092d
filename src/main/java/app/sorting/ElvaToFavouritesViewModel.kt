/*
 * Wires a FavouriteRepository to three RestfulAPIWrapper instances, one each for the favourite
 * group list, adding a favourite and removing one, all bound to viewModelScope. The wrappers go
 * into the repository's fields during init, so repository calls made after construction report
 * through the same observables that this view model exposes as read-only LiveData. A separate
 * MutableLiveData starts as an empty list and holds favourite groups set from outside.
 */
package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.favourite.FavouriteRepository
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToFavouriteActionResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

class ElvaToFavouritesViewModel : BaseViewModel() {
    val favouritesRepository = FavouriteRepository()
    val favouriteGroupsObservable: LiveData<Resources<List<ElvaToProductGroup>>>
    val addFavouriteObservable: LiveData<Resources<ElvaToFavouriteActionResponse>>
    val removeFavouriteObservable: LiveData<Resources<ElvaToFavouriteActionResponse>>

    init {
        // Each wrapper is handed to the repository before its observable is read, so the
        // repository and this view model share one wrapper instance per API tag.
        val favouriteGroupsWrapper = RestfulAPIWrapper<List<ElvaToProductGroup>>(APITag.ElvaToProductGroupFavourites, viewModelScope, false)
        favouritesRepository.favouriteGroupsWrapper = favouriteGroupsWrapper
        val addFavouriteWrapper = RestfulAPIWrapper<ElvaToFavouriteActionResponse>(APITag.ElvaToAddProductGroupToFavourite, viewModelScope, false)
        favouritesRepository.addFavouriteWrapper = addFavouriteWrapper
        val removeFavouriteWrapper = RestfulAPIWrapper<ElvaToFavouriteActionResponse>(APITag.ElvaToRemoveProductGroupToFavourite, viewModelScope, false)
        favouritesRepository.removeFavouriteWrapper = removeFavouriteWrapper
        favouriteGroupsObservable = favouriteGroupsWrapper.observable
        addFavouriteObservable = addFavouriteWrapper.observable
        removeFavouriteObservable = removeFavouriteWrapper.observable
    }

    val favouriteGroupsLiveData = MutableLiveData<List<ElvaToProductGroup>>(arrayListOf())
    /**
     * This is the same MutableLiveData object under a second name, so a value set through either
     * name reaches the same observers.
     */
    val favouriteGroups = favouriteGroupsLiveData
}
