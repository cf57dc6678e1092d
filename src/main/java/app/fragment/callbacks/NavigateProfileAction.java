package app.fragment.callbacks;

import app.navigation.NavigationExtensionsKt;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class NavigateProfileAction implements SingleButtonDialogFragment.ActionListener
{
    public final SingleButtonDialogFragment dialog;

    public NavigateProfileAction(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction()
    {
        // Inclusive true: the profile destination is removed as well, landing on the one below it.
        NavigationExtensionsKt.findNavController(this.dialog).popBackStack(R.id.frag_profile, true);
    }
}
