/*
 * Holds the ConstraintLayout root and the GifImageView of a layout that shows an animated GIF.
 * getRoot returns the root, and the public constructor is the class's only way to build an
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.droidsonroids.gif.GifImageView;
import androidx.viewbinding.ViewBinding;

public final class GifBinding implements ViewBinding {
    @NonNull public final GifImageView gifImage;
    @NonNull public final ConstraintLayout root;

    public GifBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
            @NonNull GifImageView gifImage) {
        this.root = root;
        this.gifImage = gifImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
