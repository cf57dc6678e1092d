/*
 * Text watcher that marks slot 1 of the fragment's dirtyFlags after each change; only
 * afterTextChanged does anything.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class LastNameWatcher implements TextWatcher {
    public final UpdateProfileFragment fragment;

    public LastNameWatcher(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged also fires for programmatic setText, so filling the field from code
        // marks slot 1 just as typing does.
        this.fragment.dirtyFlags[1] = Boolean.TRUE;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
