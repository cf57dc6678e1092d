/*
 * Dialog action that discards any pending login data in MemberSession by setting it to null.
 */
package app.fragment.callbacks;

import app.download.MemberSession;

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;

public final class ClearMemberSessionAction implements SingleButtonDialogFragment.ActionListener
{
    @Override
    public final void onAction()
    {
        MemberSession.setPendingLoginData(null);
    }
}
