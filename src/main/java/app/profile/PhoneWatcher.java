/*
 * Text watcher that marks slot 3 of the fragment's dirtyFlags after each change; only
 * afterTextChanged does anything.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class PhoneWatcher implements TextWatcher {
    public final UpdateProfileFragment fragment;

    public PhoneWatcher(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // ProfileFieldFocusListener reads slot 3 on blur and clears it after restoring the phone
        // text.
        this.fragment.dirtyFlags[3] = Boolean.TRUE;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
