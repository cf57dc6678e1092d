/*
 * Pairs a RelativeLayout root with a RecyclerView. The constructor only stores the two views, and
 * getRoot returns the RelativeLayout, not the list.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull public final RelativeLayout root;

    @NonNull public final RecyclerView list;

    public RecyclerLayoutBinding(@NonNull RelativeLayout root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
