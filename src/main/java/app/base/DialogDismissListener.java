/*
 * When the single-button dialog is dismissed, pops the back stack of the navigation controller
 * that owns that dialog fragment.
 */
package app.base;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
   public final SingleButtonDialogFragment fragment;

   public DialogDismissListener(SingleButtonDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss() {
      // findNavController throws IllegalStateException if the fragment is not inside a
      // NavHostFragment.
      NavHostFragment.findNavController(this.fragment).popBackStack();
   }
}
