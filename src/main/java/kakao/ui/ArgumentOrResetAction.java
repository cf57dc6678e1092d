/*
 * Provides one Function0 for two fragments, where type selects the action and target holds the
 * fragment it acts on. For type 0 the target must be a KakaoNearbyStoreFragment, and the result is
 * its product id argument. For any other type the target must be a ForgetPasswordFragment, and the
 * result is Unit.
 */
package kakao.ui;

import android.os.BaseBundle;
import androidx.fragment.app.Fragment;
import app.base.BaseFragment;
import app.download.InputValidators;
import app.ui.helpers.ViewExtensionsKt;
import app.viewmodel.ForgetPasswordViewModel;
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordFragment;

public final class ArgumentOrResetAction implements kotlin.jvm.functions.Function0 {
    /**
     * Type and target's class must agree, or the cast in invoke throws ClassCastException.
     */
    public final int type;
    public final BaseFragment target;

    public ArgumentOrResetAction(BaseFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    // type 0 reads the product id argument; any other type submits the forget password form
    @Override
    public final Object invoke() {
        int type = this.type;
        BaseFragment target = this.target;
        switch (type) {
            case 0:
                {
                    Fragment fragment = (KakaoNearbyStoreFragment) target;
                    KakaoNearbyStoreFragment.Companion companion = KakaoNearbyStoreFragment.Companion;
                    BaseBundle arguments = fragment.getArguments();
                    // With no arguments bundle the result is null, but a bundle without the key
                    // gives 0.
                    return arguments != null ? Integer.valueOf(arguments.getInt("BUNDLE_KEY_PRODUCT_ID", 0)) : null;
                }
            default:
                {
                    ForgetPasswordFragment fragment = (ForgetPasswordFragment) target;
                    // The request is made only when validateField accepts the account field under
                    // the ACCOUNT rule, with the account error string passed along.
                    if (ViewExtensionsKt.validateField(fragment.getBinding().tilAccount, InputValidators.ACCOUNT, com.pelnotro.loyalty.R.string.forgetpassword_error_account)) {
                        fragment.getViewModel().requestForgetPassword(String.valueOf(fragment.getBinding().tilAccount.getEditText().getText()), false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
