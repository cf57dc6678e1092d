/*
 * Binds a ConstraintLayout root holding an rv_options RecyclerView and a title_text TextView.
 * getTvName and getRvOptions return those same two fields, so every accessor leads to the views
 * bind found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.loyalty.R;

public final class TitledListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView titleText;
    @NonNull public final RecyclerView list;

    /**
     * The list argument comes before titleText, which is the reverse of field order.
     */
    public TitledListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull TextView titleText) {
        this.root = root;
        this.titleText = titleText;
        this.list = list;
    }

    /** The title, under the name the attribute adapter uses. */
    @NonNull
    public TextView getTvName() {
        return titleText;
    }

    /** The option list, under the name the attribute view uses. */
    @NonNull
    public RecyclerView getRvOptions() {
        return list;
    }

    /** Binds view_shop_easy_product_attribute: title_text and rv_options under a ConstraintLayout root. */
    @NonNull
    public static TitledListBinding bind(@NonNull View rootView) {
        // rv_options is checked before title_text, so when both are missing the exception names
        // rv_options.
        int id = R.id.rv_options;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The root is cast only after both children are found. A root that is not a
                // ConstraintLayout throws ClassCastException instead of the NullPointerException
                // below.
                return new TitledListBinding((ConstraintLayout) rootView, list, titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
