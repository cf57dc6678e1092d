/*
 * View binding for a LinearLayout holding an EditText and a DimmableCheckBoxView; the layout root
 * and the edit field are kept for callers.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DimmableEditBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final EditText editText;

   public DimmableEditBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull DimmableCheckBoxView dimmableCheckBox) {
      this.rootView = rootView;
      this.editText = editText;
   }

   /**
    * Returns the LinearLayout so it can be added to a parent as one unit.
    */
   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
