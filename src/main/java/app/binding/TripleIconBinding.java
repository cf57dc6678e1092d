/*
 * Holds a ConstraintLayout root and three ImageViews in a fixed order: first, second and third.
 * getRoot returns the root. No lookup from a view is offered here, so instances come from the
 * constructor, which stores the root and icons as given without checks.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TripleIconBinding implements ViewBinding {
    @NonNull public final ImageView firstIcon;
    @NonNull public final ImageView secondIcon;
    @NonNull public final ImageView thirdIcon;
    @NonNull public final ConstraintLayout root;

    public TripleIconBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
            @NonNull CheckBox checkBox, @NonNull TextView shareText) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
