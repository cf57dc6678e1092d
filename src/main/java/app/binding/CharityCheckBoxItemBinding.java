/*
 * Holds a row's check box, logo image and name text views. bind finds the three children in turn
 * and builds the binding only when all of them exist. The public constructor lets a caller that
 * already holds the views skip the lookups. getRoot hands back the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.loyalty.R;

public final class CharityCheckBoxItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final CheckBox checkBox;
    @NonNull public final ImageView ivLogo;
    @NonNull public final TextView tvName;

    public CharityCheckBoxItemBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
            @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = root;
        this.checkBox = checkBox;
        this.ivLogo = imageView;
        this.tvName = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Binds a holder_dratetec_share_selection row, whose root must be a ConstraintLayout.
     */
    @NonNull
    public static CharityCheckBoxItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failure it still names the missing child
        // for the message below.
        int id = R.id.check_box;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo != null) {
                id = R.id.tv_name;
                TextView tvName = ViewBindings.findChildViewById(rootView, id);
                if (tvName != null) {
                    // The root is cast only once all three children are found, so a missing child
                    // is reported before a wrong root type.
                    return new CharityCheckBoxItemBinding((ConstraintLayout) rootView, checkBox, ivLogo, tvName);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
