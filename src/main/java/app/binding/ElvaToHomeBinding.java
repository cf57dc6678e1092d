/*
 * Binds an already inflated home section whose root is a MaterialCardView, finding the banner
 * image, an auto-scroll banner container, the content header and the product list by ID. The root
 * serves as both rootView and card, and getCvCard returns that same card. Lookups are checked in
 * order, and the first absent ID ends the search and is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToHomeContentHeaderView;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElvaToHomeBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ShapeableImageView banner;

  @NonNull
  public final ElvaToHomeContentHeaderView header;

  @NonNull
  public final ElvaToProductListView productList;

  public ElvaToHomeBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull ShapeableImageView banner, @NonNull ElvaToHomeContentHeaderView header,
      @NonNull ElvaToProductListView productList) {
    this.rootView = rootView;
    this.card = card;
    this.banner = banner;
    this.header = header;
    this.productList = productList;
  }

  /** The card, under the name the home adapter uses. */
  @NonNull
  public MaterialCardView getCvCard() {
    return card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ElvaToHomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error below names the ID that failed. For example, if
    // view_header is absent, id still holds view_header when the block is left.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even if every child exists.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.iv_banner;
      ShapeableImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // Must be present, but no field keeps it.
      id = R.id.view_auto_scroll_banner;
      ConstraintLayout viewAutoScrollBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoScrollBanner == null) {
        break missingId;
      }

      id = R.id.view_header;
      ElvaToHomeContentHeaderView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_product_list;
      ElvaToProductListView viewProductList = ViewBindings.findChildViewById(rootView, id);
      if (viewProductList == null) {
        break missingId;
      }

      // card is passed for both the root and the card parameters because the root is the card.
      return new ElvaToHomeBinding(card, card, ivBanner, viewHeader, viewProductList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
