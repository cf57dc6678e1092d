/*
 * View binding for a MaterialCardView root that holds an EditText; callers reach the edit field
 * directly and attach the card through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardEditBinding implements ViewBinding {
   @NonNull
   public final MaterialCardView rootView;
   @NonNull
   public final EditText editText;

   public CardEditBinding(
      @NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView,
      @NonNull EditText editText,
      @NonNull ImageView imageView,
      @NonNull ImageView ivArrow
   ) {
      this.rootView = rootView;
      this.editText = editText;
   }

   /**
    * The ViewBinding entry point, which returns the card as the view to add to a parent or list.
    */
   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
