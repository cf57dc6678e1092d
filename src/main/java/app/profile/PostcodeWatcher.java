/*
 * Text watcher that marks slot 2 of the fragment's dirtyFlags after each change; only
 * afterTextChanged does anything.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class PostcodeWatcher implements TextWatcher {
    public final UpdateProfileFragment fragment;

    public PostcodeWatcher(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Slot 2 is shared with EmailWatcher and AddressWatcher, and afterTextChanged also fires
        // for programmatic setText, not only typing.
        this.fragment.dirtyFlags[2] = Boolean.TRUE;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
