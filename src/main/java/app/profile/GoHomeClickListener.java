package app.profile;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

import app.download.SessionState;

/**
 * Action button: calls q with R.id.frag_home and false, then clears the logged-in flag.
 */
public final class GoHomeClickListener implements SingleButtonDialogFragment.ActionListener {
    public final SingleButtonDialogFragment dialog;

    public GoHomeClickListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction() {
        r1.d_2.f(this.dialog).q(R.id.frag_home, false);
        SessionState.setLoggedIn(false);
    }
}
