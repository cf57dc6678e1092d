/*
 * Runnable that empties the input inside tilFirstname of the fragment's binding; setText(null)
 * leaves the field showing empty text.
 */
package app.profile;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class ClearFieldRunnable implements Runnable {
    public final UpdateProfileFragment fragment;

    public ClearFieldRunnable(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void run() {
        this.fragment.getBinding().tilFirstname.getEditText().setText(null);
    }
}
