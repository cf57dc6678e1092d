/*
 * View binding for a LinearLayout row, exposing the row as root and its CheckBox for callers to
 * read or toggle.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxItemBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final CheckBox checkBox;

   public CheckBoxItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull TextView textView) {
      this.rootView = rootView;
      this.checkBox = checkBox;
   }

   /**
    * Returns the LinearLayout row, the view that a parent or adapter attaches.
    */
   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
