/*
 * Wraps a card layout with a MaterialCardView root and exposes its EditText. Only the constructor
 * builds the binding, and getRoot returns the card.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class EditTextCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final EditText editText;

  // The image views are accepted but not stored.
  public EditTextCardBinding(@NonNull MaterialCardView rootView, @NonNull EditText editText,
      @NonNull ImageView image, @NonNull ImageView image2) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
