package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Callers that need the image or text view must keep their own references, since this binding
 * exposes only the card root.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  // Only the root is kept; the other views are accepted but not stored.
  public CardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image,
      @NonNull TextView textView) {
    this.rootView = rootView;
  }

  /** The card (the root), under the name the category adapter uses. */
  @NonNull
  public MaterialCardView getCard() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
