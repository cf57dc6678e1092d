/*
 * Zero-argument action whose branch is picked by the type code given at construction. Type 0
 * resends the SMS code from an update-profile OTP screen; any other value asks a store-locator
 * screen to fetch the location. Each branch casts the fragment to the class it needs, so a
 * mismatched fragment throws ClassCastException.
 */
package app.fragment.callbacks;

import app.base.BaseFragment;
import app.viewmodel.SendSmsCodeUpdateMobileCoroutine;
import app.viewmodel.SendSmsCodeViewModel;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.APIWrapper;
import com.pelnotro.loyalty.data.api.response.BaseResponse;
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment;
import com.pelnotro.loyalty.ui.fragment.store.StoreLocatorFragment;

import kotlin.jvm.functions.Function0;


public final class FragmentAction implements Function0
{
    public final int type;
    public final BaseFragment fragment;

    public FragmentAction(BaseFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke()
    {
        Object obj = this.fragment;
        switch (this.type) {
            case 0:
            {
                UpdateProfileOTPFragment updateProfileOTPFragment = (UpdateProfileOTPFragment)obj;
                SendSmsCodeViewModel verificationViewModel = updateProfileOTPFragment.getOtpViewModel();
                String mobile = updateProfileOTPFragment.getNavArgs().getMobile();
                // A missing mobile argument is sent as an empty string instead of null.
                if (mobile == null) {
                    mobile = "";
                }
                APIWrapper<BaseResponse> wrapper = verificationViewModel.getSendSmsCodeWrapper();
                // The same wrapper is reused for each resend, so it is reset before each new
                // request is started on it.
                wrapper.reset();
                wrapper.startRequest(new SendSmsCodeUpdateMobileCoroutine(mobile, true));
                return Unit.INSTANCE;
            }
            default:
            {
                StoreLocatorFragment storeLocatorFragment = (StoreLocatorFragment)obj;
                storeLocatorFragment.fetchLocation();
                return Unit.INSTANCE;
            }
        }
    }
}
