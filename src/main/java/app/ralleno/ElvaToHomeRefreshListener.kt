package app.ralleno

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.SessionState
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

// On swipe, reloads the home request, the cart count and the product list.
class ElvaToHomeRefreshListener(private val fragment: ElvaToHomeFragment)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh(): Unit = with(fragment) {
        // Clearing the wrapper before starting means the new home request replaces the previous
        // result rather than building on it.
        homeViewModel.initRepository.wrapper.reset()
        homeViewModel.initRepository.loadInit()

        // A logged-out user gets a cart count of 0 instead of a reload; a null manager or controller
        // skips both.
        if (SessionState.isLoggedIn()) sectionsManager?.countController?.updateCount()
        else sectionsManager?.countController?.setCount(0)

        productViewModel.request.wrapper.retryRequest()
    }
}
