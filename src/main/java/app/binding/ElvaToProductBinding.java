/*
 * View binding for a ConstraintLayout root wrapping an ElvaToProductListView, giving typed access
 * to the list view and, through getRoot, to the root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ElvaToProductBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ElvaToProductListView productListView;

   public ElvaToProductBinding(@NonNull ConstraintLayout rootView, @NonNull ElvaToProductListView productListView) {
      this.rootView = rootView;
      this.productListView = productListView;
   }

   /**
    * Returns the ConstraintLayout for attaching to a parent.
    */
   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
