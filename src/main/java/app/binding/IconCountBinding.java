/*
 * Binds an already inflated icon-with-count layout: a ConstraintLayout root holding an ImageView,
 * a TextView for the count and a plain View, each found by ID. Lookups run in the order icon,
 * count, view. The first that returns null ends bind with a NullPointerException naming that
 * resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView count;

  @NonNull
  public final View view;

  public IconCountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView count, @NonNull View view) {
    this.rootView = rootView;
    this.icon = icon;
    this.count = count;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // The plain view is looked up as View, so a widget of any type with this ID passes the
      // check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only once all three children are found.
      return new IconCountBinding((ConstraintLayout) rootView, icon, count, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
