/*
 * Groups a list item's views under a ConstraintLayout root. These are title, subtitle and footer
 * texts, an image, a nested RecyclerView, and two plain Views named divider and separator.
 * Instances are built only through the constructor, which stores each argument unchanged and
 * checks none of them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    @NonNull public final TextView titleText;
    @NonNull public final View divider;
    @NonNull public final TextView footerText;
    @NonNull public final ImageView image;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View separator;
    @NonNull public final TextView subtitleText;
    @NonNull public final ConstraintLayout root;

    /**
     * Parameter order does not follow field order. footerText comes after subtitleText, and
     * divider and separator come last.
     */
    public ListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText, @NonNull ImageView image,
            @NonNull RecyclerView recyclerView, @NonNull TextView subtitleText, @NonNull TextView footerText,
            @NonNull View divider, @NonNull View separator) {
        this.root = root;
        this.titleText = titleText;
        this.image = image;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
        this.separator = separator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
