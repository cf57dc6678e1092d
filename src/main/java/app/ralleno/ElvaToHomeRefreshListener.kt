package app.ralleno

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.SessionState
import app.home.HomeRequest
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

// On swipe, reloads the home request, the favourite helper and the product list.
class ElvaToHomeRefreshListener(private val fragment: ElvaToHomeFragment)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh(): Unit = with(fragment) {
        // Clearing the wrapper before starting means the new home request replaces the previous
        // result rather than building on it.
        homeViewModel.state.wrapper.reset()
        homeViewModel.state.wrapper.startRequest(params = HomeRequest(1, null))

        // A logged-out user gets an emptied favourite helper instead of a reload; a null helper
        // skips both.
        if (SessionState.isLoggedIn()) helperManager.favouriteHelper?.reload()
        else helperManager.favouriteHelper?.setEmpty(0)

        productViewModel.request.wrapper.retryRequest()
    }
}
