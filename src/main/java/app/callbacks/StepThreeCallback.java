/*
 * Kotlin callback whose kind selects one of four actions on the stored target, and every branch
 * returns Unit. The actions are a login-gated dismissal of the quick-access dialog, starting the
 * point redeem request from the step-three conversion screen, opening a model's URL in the web
 * view, or clearing the checkout discount code and resetting its apply API.
 */
package app.callbacks;

import app.download.NavigationManager;
import app.download.SessionState;
import app.viewmodel.CashCouponViewModel;
import app.viewmodel.CitiPointRedeemCoroutine;
import elvato.ElvaToCheckoutFragment;
import com.pelnotro.loyalty.data.api.model.DrateTecModel;
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse;
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment;

/**
 * Kind 0 expects a HomeQuickAccessDialog, 1 a CitiPointConversionStepThreeFragment, 2 an
 * DrateTecModel, and any other a ElvaToCheckoutFragment. A mismatch throws ClassCastException.
 */
public final class StepThreeCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public StepThreeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final Object invoke() {
        int kind = this.kind;
        // This is used only as the fallback card id when the OTP data is missing.
        String nullString = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    HomeQuickAccessDialog dialog = (HomeQuickAccessDialog) target;
                    if (SessionState.isLoggedIn()) {
                        // A null follow-up action is passed here, whereas ProfileActionCallback
                        // passes SessionResetAction.
                        dialog.dismissWithAnimation(null);
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    } else {
                        NavigationManager.toDefaultLogin();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    CitiPointConversionStepThreeFragment fragment = (CitiPointConversionStepThreeFragment) target;
                    CashCouponViewModel viewModel = fragment.getConversionViewModel();
                    String email = fragment.getNavArgs().getApplicationUUID();
                    CitiPointConversionVerifyOtpResponse.APIData apiData = fragment.getNavArgs().getOtpData();
                    // The OTP data is read twice from the nav args. When it is null, both the
                    // access token and the card id become null and the request still starts.
                    String accessToken = apiData != null ? apiData.getAccessToken() : null;
                    CitiPointConversionVerifyOtpResponse.APIData apiData1 = fragment.getNavArgs().getOtpData();
                    String cardId = apiData1 != null ? apiData1.getCardId() : nullString;
                    String remark = fragment.getNavArgs().getLastFourDigitsCardNumber();
                    // The coroutine receives the access token, the card id, the application UUID
                    // held in email, and then the last four card digits as remark, in that order.
                    viewModel.getRedeemRequest().startRequest(new CitiPointRedeemCoroutine(viewModel, accessToken, cardId, email, remark));
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    DrateTecModel model = (DrateTecModel) target;
                    NavigationManager navigationManager = NavigationManager.instance;
                    String url = model.getUrl();
                    // A null URL is replaced so toWebView never receives null, and the second
                    // argument is always null.
                    NavigationManager.toWebView(url == null ? "" : url, null);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ElvaToCheckoutFragment fragment = (ElvaToCheckoutFragment) target;
                    // The local discount code is cleared before the apply API wrapper is reset.
                    fragment.clearDiscountCode();
                    fragment.getDiscountViewModel().getApiWrappers().applyDiscountCodeApi.reset();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
