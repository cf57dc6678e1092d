/*
 * Adds and removes product-group favourites for a fragment through ElvaToFavouritesViewModel,
 * which is held in the fragment's own ViewModelStore. Construction reads
 * fragment.viewLifecycleOwner, so the fragment's view must already exist. From then on, add
 * results go to FavouriteResultHandler and remove results to CheckoutResponseHandler, until that
 * view is destroyed. requestPointsHistory starts an add request and requestPointsDetails starts a
 * remove request; their results arrive through the observables watched in init.
 */
package app.cart.checkout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseFragment
import androidx.lifecycle.Observer
import app.data.favourite.startAddProductGroupToFavorites
import app.data.favourite.startRemoveProductGroupFromFavorites
import app.sorting.ElvaToFavouritesViewModel

class StartRequestBinder(val fragment: BaseFragment, val callback: (Int?) -> Unit) : PointsRequests {
    /**
     * The fragment itself is the store owner, so the view model is scoped to the fragment and not
     * to its activity.
     */
    private val activity: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { fragment as ViewModelStoreOwner }
    private val viewModel: ElvaToFavouritesViewModel by ViewModelLazy(ElvaToFavouritesViewModel::class, { activity.viewModelStore }, {
        activity.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory } ?: fragment.defaultViewModelProviderFactory
    }, {
        activity.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras } ?: CreationExtras.Empty
    })

    val lazy = lazy(ResultDispatcher(0, this))

    init {
        viewModel.addFavouriteObservable.observe(fragment.viewLifecycleOwner, Observer(FavouriteResultHandler(this)))
        viewModel.removeFavouriteObservable.observe(fragment.viewLifecycleOwner) { CheckoutResponseHandler(0, this).invoke(it) }
    }

    override fun requestPointsDetails(productGroupId: Int) {
        viewModel.favouritesRepository.removeFavouriteRequest.startRequest(request = startRemoveProductGroupFromFavorites(productGroupId))
    }

    override fun requestPointsHistory(productGroupId: Int) {
        viewModel.favouritesRepository.addFavouriteRequest.startRequest(request = startAddProductGroupToFavorites(productGroupId))
    }
}
