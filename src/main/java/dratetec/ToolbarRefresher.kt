/*
 * Rebinds the list fragment's toolbar to its screenState, tied to the fragment's view lifecycle.
 */
package dratetec

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class ToolbarRefresher(
	private val fragment: DrateTecListFragment
) : Runnable {

	override fun run() {
		fragment.binding.toolbar.bindMainActivityVM(
			fragment.screenState,
			fragment.viewLifecycleOwner
		)
	}
}
