/*
 * Exposes a ConstraintLayout root and its search EditText as fields, with getRoot returning the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  /**
   * The constructor takes four views in the order root, search icon, clear icon, input, so callers
   * must pass arguments in that order.
   */
  public SearchInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivClear, @NonNull EditText etSearchInput) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
