/*
 * Binds a product pickup card whose MaterialCardView root holds a product list, header views and
 * two ActionableInputView rows for pickup date and store. bind casts the root first, then checks
 * eight IDs in a fixed order. The first that comes back null ends the search with a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductPickupCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView products;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final ActionableInputView pickupDate;

  @NonNull
  public final ActionableInputView pickupStore;

  @NonNull
  public final View space;

  public ProductPickupCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView arrow,
      @NonNull RecyclerView products, @NonNull TextView title, @NonNull View divider,
      @NonNull ActionableInputView pickupDate, @NonNull ActionableInputView pickupStore,
      @NonNull View space) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.products = products;
    this.title = title;
    this.divider = divider;
    this.pickupDate = pickupDate;
    this.pickupStore = pickupStore;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPickupCardBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked. For example, if tv_title is absent while earlier views
    // exist, the block is left after tv_product_detail passes, and the message names tv_title.
    int id;
    missingId: {
      // Because the root is cast before the lookups, a root of another type fails with
      // ClassCastException before any ID is checked.
      MaterialCardView card = (MaterialCardView) rootView;
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.rv_products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      // Must be present, but no field keeps it.
      id = R.id.tv_product_detail;
      TextView productDetail = ViewBindings.findChildViewById(rootView, id);
      if (productDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // pickupDate and pickupStore share the ActionableInputView type, so only their IDs tell them
      // apart. Swapping the two IDs in the layout would swap the fields without any error.
      id = R.id.view_pickup_date;
      ActionableInputView pickupDate = ViewBindings.findChildViewById(rootView, id);
      if (pickupDate == null) {
        break missingId;
      }

      id = R.id.view_pickup_store;
      ActionableInputView pickupStore = ViewBindings.findChildViewById(rootView, id);
      if (pickupStore == null) {
        break missingId;
      }

      // The spacer is found as a plain View, so any widget type with view_space satisfies the
      // check.
      id = R.id.view_space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ProductPickupCardBinding(card, arrow, products, title, viewDivider, pickupDate,
          pickupStore, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
