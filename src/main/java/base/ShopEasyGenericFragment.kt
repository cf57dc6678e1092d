package base

import androidx.annotation.LayoutRes
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.enumeration.LoadingType

/**
 * Base of the simple e-shop screens: [displayData] fills the views, [setupObservers] registers
 * the observers (both once the activity is bound), and [showBottomNavigation] decides the bottom
 * bar.
 */
abstract class ShopEasyGenericFragment(@LayoutRes contentLayout: Int) : BaseFragment(contentLayout) {

    open fun displayData() {}

    open fun setupObservers() {}

    open fun showBottomNavigation(): Boolean = true

    override fun onBindActivity() {
        displayData()
    }

    override fun onSetupViews() {
        setupObservers()
    }

    override fun shouldShowBottomBar(): Boolean = showBottomNavigation()

    /** Lets the activity show a failure of [resources] (silently while loading; success needs nothing here). */
    fun handleFailedResource(resources: Resources<*>) {
        mainActivity?.handleRestfulAPIResponse(resources, LoadingType.Silent) {}
    }
}
