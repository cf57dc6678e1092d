/*
 * Resolves the views of a dialog's content from an already-inflated LinearLayout root and exposes
 * them as public fields. bind looks the children up one at a time in a fixed order, and each step
 * runs only if the view before it was found. The first missing view ends the chain with a
 * NullPointerException that names it. The root is stored as root and as llRoot, and it also serves
 * as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContentBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    // The name AppElvaTo18PlusDialogContent reads the root by.
    @NonNull public final LinearLayout llRoot;

    @NonNull public final MaterialButton primaryButton;
    @NonNull public final MaterialButton secondaryButton;
    @NonNull public final ImageView icon;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ScrollView scrollView;
    @NonNull public final TextView messageText;
    @NonNull public final TextView productsText;

    public DialogContentBinding(@NonNull LinearLayout root, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton, @NonNull ImageView icon,
            @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
            @NonNull TextView messageText, @NonNull TextView productsText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.productsText = productsText;
        // llRoot gets the same object as root, so both names reach the one LinearLayout.
        this.llRoot = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static DialogContentBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when the chain stops it still holds the id that
        // failed. For example, if btn_primary is found but btn_secondary is not, the exception
        // below names btn_secondary.
        int id;

        id = R.id.btn_primary;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);

        if (primaryButton != null) {
            id = R.id.btn_secondary;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);

            if (secondaryButton != null) {
                id = R.id.cv_container;

                // cv_container must exist for binding to succeed, but it is only checked and is
                // not kept in any field.
                if (ViewBindings.findChildViewById(rootView, id) != null) {
                    id = R.id.iv_icon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);

                    if (icon != null) {
                        // contentLayout is the root itself, cast, and not a looked-up child. A
                        // root that is not a LinearLayout throws ClassCastException here.
                        LinearLayout contentLayout = (LinearLayout) rootView;
                        id = R.id.sv_content;
                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

                        if (scrollView != null) {
                            id = R.id.tv_message;
                            TextView messageText = ViewBindings.findChildViewById(rootView, id);

                            if (messageText != null) {
                                id = R.id.tv_products;
                                TextView productsText = ViewBindings.findChildViewById(rootView, id);

                                if (productsText != null) {
                                    return new DialogContentBinding((LinearLayout) rootView, primaryButton, secondaryButton, icon,
                                            contentLayout, scrollView, messageText, productsText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. Every failed branch falls through to this
        // point with id set to the view that was missing.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
