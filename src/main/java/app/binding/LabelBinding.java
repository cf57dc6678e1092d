/*
 * Holds a ConstraintLayout root and one AppCompatTextView label. No lookup from a view is offered,
 * so instances come only from the constructor, which stores both arguments as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    @NonNull public final AppCompatTextView label;
    @NonNull public final ConstraintLayout root;

    public LabelBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
