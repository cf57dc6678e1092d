/*
 * Clears the local sign-in state after the account is deleted, then sends the user to the home
 * container. It marks the session logged out and expired, drops the member token and resets the
 * uid to -1 before any navigation runs.
 */
package app.fragment.callbacks;

import app.base.BaseFragment;
import app.download.MemberSession;
import app.download.NavigationManager;
import app.download.SessionState;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment;

import kotlin.jvm.functions.Function0;



public final class DeleteAccountLogoutAction implements Function0
{
    public final DeleteAccountOTPFragment fragment;

    public DeleteAccountLogoutAction(DeleteAccountOTPFragment deleteAccountOTPFragment) {
        this.fragment = deleteAccountOTPFragment;
    }

    @Override
    public final Object invoke()
    {
        SessionState.setLoggedIn(false);
        MemberSession memberSession = MemberSession.INSTANCE;
        memberSession.setMemberToken(null);
        // -1 is the uid written when there is no member, the same fallback
        // RegisterOtpSuccessAction uses.
        memberSession.setUid(-1);

        BaseFragment baseFragment = this.fragment;
        SessionState.setSessionExpired(true);

        // Pops back to the graph's start destination with inclusive false, so the start
        // destination stays, then switches to nav_home_container.
        NavHostFragment.findNavController(baseFragment).popBackStack(NavHostFragment.findNavController(baseFragment).getGraph().getStartDestination(), false);
        NavigationManager.navigateToContainer(R.id.nav_home_container);
        return Unit.INSTANCE;
    }
}
