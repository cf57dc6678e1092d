/*
 * Binding for an empty-state layout. bind checks that the image and text children are present,
 * then wraps the ConstraintLayout root; only the root is exposed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   public EmptyStateBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static EmptyStateBinding bind(@NonNull View rootView) {
      // n records which id was missing so the single throw below can name it.
      int n;
      ImageView ivEmpty = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_empty);
      if (ivEmpty == null) {
         n = R.id.iv_empty;
      } else {
         TextView tvEmpty = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_empty);
         if (tvEmpty == null) {
            n = R.id.tv_empty;
         } else {
            // Reached only when both children exist, and the root must be a ConstraintLayout for
            // the cast to succeed.
            return new EmptyStateBinding((ConstraintLayout)rootView);
         }
      }

      // Example: with the text view absent, n is R.id.tv_empty and the message ends with that
      // resource's full name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
   }
}
