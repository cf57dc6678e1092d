/*
 * Typed binding for a share dialog with a ConstraintLayout root. bind checks five children in
 * order and throws on the first one absent: action button, WhatsApp button, WhatsApp row, confirm
 * message and title. The resulting object keeps the root, the action button, the WhatsApp row and
 * the confirm message.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareDialogBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final TextView btnAction;
   @NonNull
   public final LinearLayout llWhatsapp;
   @NonNull
   public final TextView tvConfirmMsg;

   public ShareDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView btnAction, @NonNull LinearLayout llWhatsapp, @NonNull TextView tvConfirmMsg
   ) {
      this.rootView = rootView;
      this.btnAction = btnAction;
      this.llWhatsapp = llWhatsapp;
      this.tvConfirmMsg = tvConfirmMsg;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ShareDialogBinding bind(@NonNull View rootView) {
      // Set to the id of whichever lookup fails first, for use in the error message.
      int n;
      TextView btnAction = (TextView)ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
         n = R.id.btnAction;
      } else {
         // The WhatsApp button must exist with this id; a view of a non-TextView type here fails
         // the cast with ClassCastException.
         TextView btnWhatsApp = (TextView)ViewBindings.findChildViewById(rootView, R.id.btnWhatsApp);
         if (btnWhatsApp == null) {
            n = R.id.btnWhatsApp;
         } else {
            LinearLayout llWhatsapp = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.ll_whatsapp);
            if (llWhatsapp == null) {
               n = R.id.ll_whatsapp;
            } else {
               TextView tvConfirmMsg = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvConfirmMsg);
               if (tvConfirmMsg == null) {
                  n = R.id.tvConfirmMsg;
               } else {
                  TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                  if (tvTitle == null) {
                     n = R.id.tvTitle;
                  } else {
                     // Reached only when all five lookups return a view.
                     return new ShareDialogBinding((ConstraintLayout)rootView, btnAction, llWhatsapp, tvConfirmMsg);
                  }
               }
            }
         }
      }

      // Example: a layout lacking ll_whatsapp but having both buttons reports ll_whatsapp, and
      // tvConfirmMsg and tvTitle are never checked.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
   }
}
