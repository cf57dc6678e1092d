/*
 * Holds two RecyclerViews, root and secondList, exactly as passed to the constructor. Nothing
 * requires them to be different views, and getRoot returns root, not secondList.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SplitRecyclerBinding implements ViewBinding {
    @NonNull public final RecyclerView root;
    @NonNull public final RecyclerView secondList;

    public SplitRecyclerBinding(@NonNull RecyclerView root, @NonNull RecyclerView secondList) {
        this.root = root;
        this.secondList = secondList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
