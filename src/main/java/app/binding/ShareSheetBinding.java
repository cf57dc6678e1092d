/*
 * Binds a share sheet laid out in a ConstraintLayout: a share icon and label, a cancel label and a
 * TabLayout. bind casts the root first, then finds four children in order, each only after the one
 * before it succeeded. It throws a NullPointerException naming the first child that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareSheetBinding implements ViewBinding {
    @NonNull public final TextView cancelText;
    @NonNull public final TabLayout locatorTabs;
    @NonNull public final ImageView shareIcon;
    @NonNull public final TextView shareText;
    @NonNull public final ConstraintLayout root;

    public ShareSheetBinding(@NonNull ConstraintLayout root, @NonNull ImageView shareIcon,
            @NonNull TabLayout locatorTabs, @NonNull TextView cancelText,
            @NonNull TextView shareText) {
        this.root = root;
        this.shareIcon = shareIcon;
        this.locatorTabs = locatorTabs;
        this.cancelText = cancelText;
        this.shareText = shareText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ShareSheetBinding bind(@NonNull View rootView) {
        int id;
        // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // even when all children exist.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        id = R.id.iv_share;
        ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);

        if (shareIcon != null) {
            id = R.id.tab_locator;
            // locatorTabs must be a material TabLayout. A view of another class under tab_locator
            // throws ClassCastException here rather than being reported as missing.
            TabLayout locatorTabs = ViewBindings.findChildViewById(rootView, id);

            if (locatorTabs != null) {
                id = R.id.tv_cancel;
                TextView cancelText = ViewBindings.findChildViewById(rootView, id);

                if (cancelText != null) {
                    id = R.id.tv_share;
                    TextView shareText = ViewBindings.findChildViewById(rootView, id);

                    if (shareText != null) {
                        return new ShareSheetBinding(layout, shareIcon, locatorTabs, cancelText, shareText);
                    }
                }
            }
        }

        // id holds the last id tried. With iv_share and tab_locator present and tv_cancel absent,
        // the message names tv_cancel.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
