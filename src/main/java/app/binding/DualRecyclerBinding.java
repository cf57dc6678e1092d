package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotro.loyalty.databinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
    @NonNull public final RecyclerView root;

    @NonNull public final RecyclerView secondList;

    /**
     * The argument named right is stored as secondList. The root is itself a RecyclerView.
     */
    public DualRecyclerBinding(@NonNull RecyclerView root, @NonNull RecyclerView right) {
        this.root = root;
        this.secondList = right;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

}
