/*
 * Text watcher that marks slot 0 of the fragment's dirtyFlags after each change; only
 * afterTextChanged does anything.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class TitleWatcher implements TextWatcher {
    public final UpdateProfileFragment fragment;

    public TitleWatcher(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Slot 0 is shared with FirstNameWatcher and TitleSelectionListener, and afterTextChanged
        // also fires for programmatic setText, not only typing.
        this.fragment.dirtyFlags[0] = Boolean.TRUE;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
