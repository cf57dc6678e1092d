/*
 * Wraps a deferred action that reads the response held by a Resources object and applies it to a
 * fragment, picking the path from the type each constructor sets. The constructor taking the
 * checkout fragment sets type 0, so invoke() either clears the discount code or shows an error.
 * The constructor taking a ShareBaseFragment sets type 1, so invoke() forwards the response as an
 * OTP response to the share request. Both paths return Unit, as Function0 callers expect.
 */
package app.belnoto;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.ApplyDiscountCodeResponse;
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse;
import com.pelnotro.loyalty.data.model.ShareModel;

import app.base.ShareBaseFragment;
import elvato.ElvaToCheckoutFragment;

public final class ApplyDiscountResultAction implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed by the constructor used, 0 or 1, and read only by the switch in invoke().
     */
    public final int type;
    public final Resources resources;
    public final ShareBaseFragment fragment;

    /**
     * Type 0 always holds a ElvaToCheckoutFragment, which the cast in c() relies on.
     */
    public ApplyDiscountResultAction(Resources resources, ElvaToCheckoutFragment elvaToCheckoutFragment2) {
        this.type = 0;
        this.resources = resources;
        this.fragment = elvaToCheckoutFragment2;
    }

    // Type 0 handles a discount code result; any other type sends the pending share request.
    @Override
    public final Object invoke() {
        int i = this.type;
        Resources resources = this.resources;
        ShareBaseFragment shareBaseFragment = this.fragment;
        switch (i) {
            case 0:
                {
                    ElvaToCheckoutFragment elvaToCheckoutFragment2 = (ElvaToCheckoutFragment) shareBaseFragment;
                    kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
                    ApplyDiscountCodeResponse applyDiscountCodeResponse = (ApplyDiscountCodeResponse) resources.getResponse();
                    // A null response and an invalid one take the same branch.
                    if (applyDiscountCodeResponse != null && applyDiscountCodeResponse.isValid()) {
                        elvaToCheckoutFragment2.setErrorMessage(null);
                        elvaToCheckoutFragment2.clearDiscountCode();
                    } else {
                        ApplyDiscountCodeResponse applyDiscountCodeResponse2 = (ApplyDiscountCodeResponse) resources.getResponse();
                        // The error text is the response's message, or null when there is no
                        // response at all.
                        elvaToCheckoutFragment2.setErrorMessage(applyDiscountCodeResponse2 != null ? applyDiscountCodeResponse2.getMessage() : null);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ShareModel shareModel = shareBaseFragment.getShareViewModel().getShareModel();
                    // Without a share model in the view model nothing is sent and the response is
                    // dropped.
                    if (shareModel != null) {
                        shareBaseFragment.sendShareRequest(shareModel, (RequestOTPResponse) resources.getResponse());
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * Type 1 casts the response to RequestOTPResponse in invoke(), so the Resources passed here
     * must hold that kind of response or none.
     */
    public ApplyDiscountResultAction(ShareBaseFragment shareBaseFragment, Resources resources) {
        this.type = 1;
        this.fragment = shareBaseFragment;
        this.resources = resources;
    }
}
