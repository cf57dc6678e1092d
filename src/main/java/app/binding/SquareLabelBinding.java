/*
 * Exposes a ConstraintLayout root and a SquareTextView label as fields, with getRoot returning the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.ui.custom.SquareTextView;

import androidx.viewbinding.ViewBinding;

public final class SquareLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SquareTextView label;

  /**
   * Callers must pass the four views in the order root, bug image, square label, then text view.
   */
  public SquareLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bug,
      @NonNull SquareTextView label, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
