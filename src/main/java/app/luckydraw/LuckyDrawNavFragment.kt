package app.luckydraw

import androidx.annotation.LayoutRes
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.viewmodel.StoreSelectionFragment
import com.pelnotro.loyalty.R

open class LuckyDrawNavFragment(@LayoutRes layoutResId: Int) : BaseFragment(layoutResId) {

    // The view model is scoped to the nested lucky draw navigation graph
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.nested_nav_event_lucky_draw) }

    /**
     * Every fragment in the nested lucky draw graph shares one instance, kept until that graph
     * leaves the back stack. Using it before the graph is on the back stack throws.
     */
    val luckyDrawViewModel: StoreSelectionFragment by createViewModelLazy(
        StoreSelectionFragment::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { backStackEntry.defaultViewModelProviderFactory })

    /** Kotlin callers' getter-style name for [luckyDrawViewModel]. */
    @JvmName("luckyDrawViewModelOf")
    fun getLuckyDrawViewModel() = luckyDrawViewModel

}
