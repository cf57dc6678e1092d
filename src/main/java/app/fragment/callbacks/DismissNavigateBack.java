/*
 * Dismiss listener that pops one entry from the back stack of the navigation controller found from
 * the dialog itself, so closing the dialog also navigates back one step.
 */
package app.fragment.callbacks;

import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class DismissNavigateBack implements SingleButtonDialogFragment.DismissListener
{
    public final SingleButtonDialogFragment dialog;

    public DismissNavigateBack(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onDismiss()
    {
        NavHostFragment.findNavController(this.dialog).popBackStack();
    }
}
