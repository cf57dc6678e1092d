/*
 * Binds a LinearLayout root to its single EditText child, et_check_digit, and fails at once when
 * that child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckDigitInputBinding implements ViewBinding {
    @NonNull public final EditText checkDigitInput;
    @NonNull public final LinearLayout root;

    public CheckDigitInputBinding(@NonNull LinearLayout root, @NonNull EditText checkDigitInput) {
        this.root = root;
        this.checkDigitInput = checkDigitInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static CheckDigitInputBinding bind(@NonNull View rootView) {
        int id = R.id.et_check_digit;
        // findChildViewById returns null rather than throwing when no descendant has the id, so
        // the check below is the only guard.
        EditText checkDigitInput = ViewBindings.findChildViewById(rootView, id);

        if (checkDigitInput != null) {
            // The root is cast to LinearLayout only once the child is found. A root of any other
            // type throws ClassCastException here.
            return new CheckDigitInputBinding((LinearLayout) rootView, checkDigitInput);
        }
        else {
            // Only one id is required, so the message always carries the full resource name of
            // et_check_digit rather than its raw integer.
            String resourceName = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
