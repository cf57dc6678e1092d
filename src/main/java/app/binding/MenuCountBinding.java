/*
 * Binds a menu icon with a count label inside a ConstraintLayout root, using AppCompat image and
 * text views found by ID. bind checks iv_menu, then tv_count, and throws a NullPointerException
 * naming the first absent ID's resource. Otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menu;

  @NonNull
  public final AppCompatTextView count;

  public MenuCountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView menu,
      @NonNull AppCompatTextView count) {
    this.rootView = rootView;
    this.menu = menu;
    this.count = count;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_menu;
      AppCompatImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.tv_count;
      // findChildViewById is generic, so assigning its result casts the found view to
      // AppCompatTextView. A tv_count of another type fails with ClassCastException rather than
      // with the ID message.
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      return new MenuCountBinding((ConstraintLayout) rootView, menu, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
