/*
 * Passes a start-up banner result to the activity's generic REST response handling, but only when
 * the result carries a non-empty list. A ResultAction of kind 0, built from the same result and
 * activity, goes along as the result action.
 */
package app.callbacks2;

import kotlin.Unit;

import app.base.BaseActivity;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse;
import com.pelnotro.loyalty.data.model.enumeration.LoadingType;
import com.pelnotro.loyalty.ui.activity.MainActivity;

import kotlin.jvm.functions.Function1;

public final class StartUpBannerObserver implements Function1 {
    public final MainActivity activity;

    public StartUpBannerObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resources<NewStartUpBannerResponse> it = (Resources<NewStartUpBannerResponse>) obj;
        // A null or empty response skips everything, so no ResultAction is built. A null resource
        // throws NullPointerException here.
        if (it.getResponse() != null && it.getResponse().size() != 0) {
            MainActivity mainActivity = this.activity;
            // The loading type and server-error handler take their defaults.
            mainActivity.handleRestfulAPIResponse(it, LoadingType.OneTime.INSTANCE, null, new ResultAction(0, it, mainActivity));
        }
        return Unit.INSTANCE;
    }
}
