/*
 * Binds a ConstraintLayout root that holds an iv_image ShapeableImageView. The root is exposed
 * twice, as root and as contentLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageContentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ShapeableImageView image;
    @NonNull public final ConstraintLayout root;

    public ImageContentBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView image) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ImageContentBinding bind(@NonNull View rootView) {
        int id;
        // contentLayout is the root cast, not a looked-up child, so both fields point at the same
        // view. If the root is not a ConstraintLayout, the cast throws ClassCastException before
        // any lookup runs.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.iv_image;
        ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            return new ImageContentBinding((ConstraintLayout) rootView, contentLayout, image);
        }
        else {
            // iv_image is the only id required, so this message can only name that resource.
            String resourceName = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
