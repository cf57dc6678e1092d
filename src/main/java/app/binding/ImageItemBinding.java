package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for an image row with no bind method; the caller supplies both views already found.
 */
public final class ImageItemBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ShapeableImageView imageView;

   public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView) {
      this.rootView = rootView;
      this.imageView = imageView;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
