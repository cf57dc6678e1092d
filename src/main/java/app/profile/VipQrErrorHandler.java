/*
 * Error callback that logs the member out and restarts the host activity; the exception's content
 * is not used beyond the cast.
 */
package app.profile;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.pelnotro.loyalty.data.api.ServerDefinedException;
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment;

import app.download.MemberSession;
import app.download.SessionState;

public final class VipQrErrorHandler implements kotlin.jvm.functions.Function1 {
    public final VIPQRCodeFragment fragment;

    public VipQrErrorHandler(VIPQRCodeFragment vIPQRCodeFragment) {
        this.fragment = vIPQRCodeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ServerDefinedException exception = (ServerDefinedException) obj;
        SessionState.setLoggedIn(false);
        // Session fields are reset first, so they are cleared even when the fragment has no
        // activity to restart.
        MemberSession session = MemberSession.INSTANCE;
        session.setMemberToken(null);
        session.setUid(-1);
        session.setMemberId(-1);

        Fragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The activity finishes and is relaunched with its own intent.
            activity.finish();
            fragment.startActivity(activity.getIntent());
        }
        return kotlin.Unit.INSTANCE;
    }
}
