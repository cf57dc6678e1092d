/*
 * Binds a row of three station icon ImageViews, bakery, coffee and steam station, held under a
 * LinearLayout root. bind resolves iv_bakery, iv_coffee and iv_steam_station in that order,
 * stopping at the first one missing and throwing with its resource name; once all three are found
 * it casts the root to LinearLayout and constructs the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StationIconsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBakery;

  @NonNull
  public final ImageView ivCoffee;

  @NonNull
  public final ImageView ivSteamStation;

  public StationIconsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBakery,
      @NonNull ImageView ivCoffee, @NonNull ImageView ivSteamStation) {
    this.rootView = rootView;
    this.ivBakery = ivBakery;
    this.ivCoffee = ivCoffee;
    this.ivSteamStation = ivSteamStation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StationIconsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bakery;
      ImageView ivBakery = ViewBindings.findChildViewById(rootView, id);
      if (ivBakery == null) {
        break missingId;
      }

      id = R.id.iv_coffee;
      ImageView ivCoffee = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffee == null) {
        break missingId;
      }

      // Example: with iv_bakery and iv_coffee present but iv_steam_station absent, the break
      // leaves id at R.id.iv_steam_station and the exception names it.
      id = R.id.iv_steam_station;
      ImageView ivSteamStation = ViewBindings.findChildViewById(rootView, id);
      if (ivSteamStation == null) {
        break missingId;
      }

      // Casting last means a root that is not a LinearLayout surfaces as ClassCastException only
      // after every child check has passed.
      return new StationIconsBinding((LinearLayout) rootView, ivBakery, ivCoffee, ivSteamStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
