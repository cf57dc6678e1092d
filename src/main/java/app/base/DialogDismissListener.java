package app.base;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import app.navigation.NavigationExtensionsKt;

public final class DialogDismissListener implements SingleButtonDialogFragment.DismissListener {
   public final SingleButtonDialogFragment fragment;

   public DialogDismissListener(SingleButtonDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss() {
      NavigationExtensionsKt.findNavController(this.fragment).p();
   }
}
