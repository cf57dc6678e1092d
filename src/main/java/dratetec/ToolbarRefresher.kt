package dratetec

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class ToolbarRefresher(
	private val fragment: DrateTecListFragment
) : Runnable {

	/**
	 * Needs the fragment's view; getViewLifecycleOwner throws when none exists.
	 */
	override fun run() {
		fragment.getBinding().toolbar.bindMainActivityVM(
			fragment.getScreenState(),
			fragment.getViewLifecycleOwner()
		)
	}
}
