/*
 * Completes registration when the success dialog's button is pressed. It copies the member token,
 * uid, member and redeem link response from the login response into MemberSession and stores the
 * member on the fragment's screen state. It then navigates back according to the register
 * redirection argument and marks the user logged in last. Each value is read again from resources,
 * with a null check at every level.
 */
package app.fragment.callbacks;

import app.download.MemberSession;
import app.download.NavigationManager;
import app.download.SessionState;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.MemberModel;
import com.pelnotro.loyalty.data.api.model.MemberTokenModel;
import com.pelnotro.loyalty.data.api.model.RedeemDynamicLinkResponseModel;
import com.pelnotro.loyalty.data.api.response.LoginResponse;
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection;
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment;
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment;


public final class RegisterOtpSuccessAction implements SingleButtonDialogFragment.ActionListener
{
    /**
     * Result of the login call. When its response or data is null, each session value below is set
     * to null, and the uid to -1.
     */
    public final Resources<LoginResponse> resources;
    public final RegisterOTPFragment fragment;
    public final SingleButtonDialogFragment dialog;

    public RegisterOtpSuccessAction(Resources<LoginResponse> resources, RegisterOTPFragment registerOTPFragment, SingleButtonDialogFragment singleButtonDialogFragment) {
        this.resources = resources;
        this.fragment = registerOTPFragment;
        this.dialog = singleButtonDialogFragment;
    }

    @Override
    public final void onAction()
    {
        RedeemDynamicLinkResponseModel redeemDynamicLinkResponse = null;
        MemberSession memberSession = MemberSession.INSTANCE;
        Resources<LoginResponse> resources = this.resources;
        LoginResponse response = resources.getResponse();
        LoginResponse.LoginData tokenData;
        MemberTokenModel memberToken;
        if (response != null && (tokenData = response.getData()) != null) {
            memberToken = tokenData.getMemberToken();
        } else {
            memberToken = null;
        }
        // The token is written even when null, so a response without one clears any token left
        // from an earlier session.
        memberSession.setMemberToken(memberToken);
        LoginResponse response2 = resources.getResponse();
        LoginResponse.LoginData uidData;
        MemberTokenModel uidToken;
        int uid;
        // Example: a response whose data has no member token gives uid -1.
        if (response2 != null && (uidData = response2.getData()) != null && (uidToken = uidData.getMemberToken()) != null) {
            uid = uidToken.getUid();
        } else {
            uid = -1;
        }
        memberSession.setUid(uid);
        LoginResponse response3 = resources.getResponse();
        LoginResponse.LoginData memberData;
        MemberModel member;
        if (response3 != null && (memberData = response3.getData()) != null) {
            member = memberData.getMember();
        } else {
            member = null;
        }
        memberSession.setMember(member);
        LoginResponse response4 = resources.getResponse();
        if (response4 != null) {
            LoginResponse.LoginData data2 = response4.getData();
            if (data2 != null) {
                redeemDynamicLinkResponse = data2.getRedeemDynamicLinkResponse();
            }
        }
        memberSession.setRedeemDynamicLinkResponse(redeemDynamicLinkResponse);
        // Set to true here, as LoginSubmitAction also does before sending a login request.
        SessionState.updateRequired = true;
        RegisterOTPFragment registerOTPFragment = this.fragment;
        LoginResponse response5 = resources.getResponse();
        if (response5 != null) {
            LoginResponse.LoginData data = response5.getData();
            if (data != null) {
                MemberModel registeredMember = data.getMember();
                // Unlike MemberSession, the screen state keeps its previous member when the
                // response carries none.
                if (registeredMember != null) {
                    registerOTPFragment.getScreenState().setMember(registeredMember);
                }
            }
        }
        RegisterRedirection registerRedirection = registerOTPFragment.getNavArgs().getRegisterRedirection();
        SingleButtonDialogFragment singleButtonDialogFragment = this.dialog;
        // LUCKY_DRAW, SCRATCH_CARD, KAKAO and CITI_POINT_CONVERSION each pop back to their own
        // fragment with inclusive false, so that fragment stays on top. Any other value passes the
        // controller to NavigationManager.onDestinationChanged. The dialog's navigation controller
        // is used here, not the fragment's.
        switch (registerRedirection) {
            case LUCKY_DRAW:
                NavHostFragment.findNavController(singleButtonDialogFragment).popBackStack(R.id.frag_lucky_draw_event, false);
                break;
            case SCRATCH_CARD:
                NavHostFragment.findNavController(singleButtonDialogFragment).popBackStack(R.id.frag_scratch_card_event, false);
                break;
            case KAKAO:
                NavHostFragment.findNavController(singleButtonDialogFragment).popBackStack(R.id.frag_kakao_event, false);
                break;
            case CITI_POINT_CONVERSION:
                NavHostFragment.findNavController(singleButtonDialogFragment).popBackStack(R.id.frag_citi_point_conversion, false);
                break;
            default:
                NavigationManager.INSTANCE.onDestinationChanged(NavHostFragment.findNavController(singleButtonDialogFragment));
                break;
        }
        // Logged-in is set after the session already holds the new token and member and navigation
        // has been requested.
        SessionState.setLoggedIn(true);
    }
}
