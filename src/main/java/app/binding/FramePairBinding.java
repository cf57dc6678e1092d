/*
 * Wraps the dialog_app_container layout: an outer FrameLayout root and its inner child frame. It
 * is obtained either by inflating the layout through inflate or by binding an existing view
 * through bind, and inflate ends by calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.loyalty.R;

public final class FramePairBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final FrameLayout frame;

    public FramePairBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Inflates dialog_app_container, the outer frame holding the dialog's content frame. */
    @NonNull
    public static FramePairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. The add is done below, and only when it is asked for.
        View root = inflater.inflate(R.layout.dialog_app_container, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FramePairBinding bind(@NonNull View rootView) {
        FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.frame));
        }
        return new FramePairBinding((FrameLayout) rootView, frame);
    }
}
