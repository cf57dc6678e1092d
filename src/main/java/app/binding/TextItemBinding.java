/*
 * View binding for a ConstraintLayout item with title, message and action text views, all kept as
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final TextView actionView;
   @NonNull
   public final TextView messageView;
   @NonNull
   public final TextView titleView;

   /**
    * The parameters run title, message, action, which differs from the field declaration order, so
    * positional callers must follow this signature.
    */
   public TextItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView messageView, @NonNull TextView actionView
   ) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.messageView = messageView;
      this.actionView = actionView;
   }

   /**
    * Returns the ConstraintLayout root for attaching to a parent.
    */
   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
