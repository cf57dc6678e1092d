package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds just a RelativeLayout root; there are no child views and no bind method.
 */
public final class RelativeItemBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout rootView;

   public RelativeItemBinding(@NonNull RelativeLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
