/*
 * Dialog action callback bound to one dialog instance.
 */
package app.profile;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

/**
 * Action button: pops back past R.id.frag_profile (inclusive).
 */
public final class ProfileNavigationListener implements SingleButtonDialogFragment.ActionListener {
    public final SingleButtonDialogFragment dialog;

    public ProfileNavigationListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction() {
        // popBackStack returns false and leaves the stack unchanged when frag_profile is not on
        // it; findNavController throws IllegalStateException outside a navigation host.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).popBackStack(R.id.frag_profile, true);
    }
}
