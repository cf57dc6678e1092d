/*
 * Focus handler for the phone input that keeps the text given at construction.
 */
package app.profile;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

import com.pelnotro.loyalty.databinding.FragmentUpdateProfileBinding;

/**
 * On focus, empties the phone field. On blur, restores the initial text unless the field at
 * dirtyFlags[3] was edited.
 */
public final class ProfileFieldFocusListener implements View.OnFocusChangeListener {
    public final FragmentUpdateProfileBinding binding;
    public final UpdateProfileFragment fragment;
    public final String initialValue;

    public ProfileFieldFocusListener(FragmentUpdateProfileBinding fragmentUpdateProfileBinding, UpdateProfileFragment updateProfileFragment, String text) {
        this.binding = fragmentUpdateProfileBinding;
        this.fragment = updateProfileFragment;
        this.initialValue = text;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        UpdateProfileFragment updateProfileFragment = this.fragment;
        if (hasFocus) {
            this.binding.etPhone.setText("");
        } else {
            // Trace: on focus the field is blanked; blurring with it still empty restores the
            // stored text even if the flag is set, while typed text with the flag set is kept.
            if (!updateProfileFragment.dirtyFlags[3] || this.binding.etPhone.getText().length() == 0) {
                this.binding.etPhone.setText(this.initialValue);
                // The flag is cleared after setText, so a watcher that sets it during setText
                // cannot leave the restored text marked as edited.
                updateProfileFragment.dirtyFlags[3] = false;
            }
        }
    }
}
