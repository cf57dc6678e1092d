/*
 * A do-nothing action listener for a single-button dialog, so pressing its button has no effect
 * here.
 */
package app.base;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DialogConfirmListener implements SingleButtonDialogFragment.ActionListener {
   @Override
   public final void onAction() {
   }
}
