/*
 * Binds a ConstraintLayout root that holds a view_stamp StampView. The root is exposed under both
 * root and contentLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.stamp.StampView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StampContentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final StampView stampView;
    @NonNull public final ConstraintLayout root;

    public StampContentBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull StampView stampView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.stampView = stampView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static StampContentBinding bind(@NonNull View rootView) {
        int id;
        // contentLayout is the root itself, cast. The cast runs before the lookup, so a root that
        // is not a ConstraintLayout throws ClassCastException even if view_stamp exists.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.view_stamp;
        // A view_stamp whose class is not StampView throws ClassCastException at this assignment
        // instead of reaching the null check.
        StampView stampView = ViewBindings.findChildViewById(rootView, id);
        if (stampView != null) {
            return new StampContentBinding((ConstraintLayout) rootView, contentLayout, stampView);
        }
        else {
            // view_stamp is the only required child, so the message can only name it.
            String resourceName = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
