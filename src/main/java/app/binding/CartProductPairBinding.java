/*
 * Wraps a layout whose root is itself an ElvaToCartProductView; bind casts the given view, stores
 * that one object in both fields, and getRoot returns it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView;

import androidx.viewbinding.ViewBinding;

/**
 * The root and productView are always the same ElvaToCartProductView when built through bind.
 */
public final class CartProductPairBinding implements ViewBinding {
  @NonNull
  public final ElvaToCartProductView rootView;

  @NonNull
  public final ElvaToCartProductView productView;

  public CartProductPairBinding(@NonNull ElvaToCartProductView rootView,
      @NonNull ElvaToCartProductView productView) {
    this.rootView = rootView;
    this.productView = productView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartProductPairBinding bind(@NonNull View view) {
    // The explicit check turns a null argument into a NullPointerException naming rootView; a
    // non-null view of another type instead fails the cast below with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    ElvaToCartProductView view_product_view = (ElvaToCartProductView) view;
    return new CartProductPairBinding(view_product_view, view_product_view);
  }
}
