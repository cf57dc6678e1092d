/*
 * A Runnable that rebinds the home toolbar to the fragment's screen state under its view lifecycle
 * owner.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.ui.fragment.HomeFragment

class ToolbarRefreshTask(private val fragment: HomeFragment): Runnable{
    override fun run() {
        fragment.binding.viewAppToolbar.bindMainActivityVM(fragment.screenState, fragment.viewLifecycleOwner)
    }
}
