/*
 * Each call wraps the fragment's child fragment manager in a new AppDialogLauncher, so the
 * fragment must be attached when it is called.
 */
package app.callbacks

import app.ui.dialog.AppDialogLauncher

class ChildFragmentManagerProvider(val fragment: PickUpDateDialogFragment) : Function0<AppDialogLauncher> {
  public override fun invoke(): AppDialogLauncher {
    val manager = fragment.childFragmentManager
    return AppDialogLauncher(manager)
  }
}
