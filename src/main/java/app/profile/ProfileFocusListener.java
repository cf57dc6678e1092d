/*
 * Calls the fragment's showDobPicker each time the view gains focus; losing focus does nothing, so
 * every refocus calls it again.
 */
package app.profile;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    public final UpdateProfileFragment fragment;

    public ProfileFocusListener(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.showDobPicker();
        }
    }
}
