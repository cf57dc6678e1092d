package app.profile;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

/**
 * Action button: passes the dialog to r1.b_2.a and calls q with R.id.frag_profile and true.
 */
public final class ProfileNavigationListener implements SingleButtonDialogFragment.ActionListener {
    public final SingleButtonDialogFragment dialog;

    public ProfileNavigationListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).q(R.id.frag_profile, true);
    }
}
