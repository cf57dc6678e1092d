package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
    @NonNull public final RecyclerView root;

    @NonNull public final RecyclerView secondList;

    /** The same list, under the name the home stamp row uses. */
    @NonNull public final RecyclerView recyclerView;

    /**
     * The argument named right is stored as secondList. The root is itself a RecyclerView.
     */
    public DualRecyclerBinding(@NonNull RecyclerView root, @NonNull RecyclerView right) {
        this.root = root;
        this.secondList = right;
        this.recyclerView = right;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /**
     * The root is the list itself (view_home_content_stamp_list), so it is both root and
     * secondList. A root that is not a RecyclerView throws ClassCastException.
     */
    @NonNull
    public static DualRecyclerBinding bind(@NonNull View rootView) {
        RecyclerView list = (RecyclerView) rootView;
        return new DualRecyclerBinding(list, list);
    }

}
