package app.profile;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import app.download.SessionState;

/**
 * Action button: pops back to R.id.frag_home (kept on the stack), then clears the logged-in flag.
 */
public final class GoHomeClickListener implements SingleButtonDialogFragment.ActionListener {
    public final SingleButtonDialogFragment dialog;

    public GoHomeClickListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this.dialog).popBackStack(R.id.frag_home, false);
        SessionState.setLoggedIn(false);
    }
}
