package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TitledListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView titleText;

    /**
     * The list argument is not kept. Only titleText and root are reachable from this binding.
     */
    public TitledListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
