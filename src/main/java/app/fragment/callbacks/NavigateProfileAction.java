/*
 * Dialog action that pops the back stack through frag_profile. Because inclusive is true, the
 * profile destination is removed as well and the user lands on the entry below it.
 */
package app.fragment.callbacks;

import androidx.navigation.fragment.NavHostFragment;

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
        NavHostFragment.findNavController(this.dialog).popBackStack(R.id.frag_profile, true);
    }
}
