/*
 * Handles the result of resolving a dynamic link on the splash screen. On SUCCESS the response's
 * deep link, if any, is parsed and handed to the activity before the settings request starts. On
 * FAILURE only the settings request starts, so startup goes on without a link. A null resource, or
 * any other status, does nothing.
 */
package app.callbacks2;

import android.net.Uri;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.Status;
import com.pelnotro.loyalty.data.model.ResolveLinkResponse;
import com.pelnotro.loyalty.ui.activity.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class ResolveLinkObserver implements Function1 {
    public final SplashActivity activity;

    public ResolveLinkObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resources<ResolveLinkResponse> it = (Resources<ResolveLinkResponse>) obj;
        Status status = it != null ? it.getStatus() : null;
        Uri deepLinkUri = null;
        SplashActivity splashActivity = this.activity;
        // This guard is needed because a switch on a null enum throws NullPointerException.
        if (status != null)
            switch (status) {
                case SUCCESS:
                    ResolveLinkResponse response = (ResolveLinkResponse)it.getResponse();
                    if (response != null) {
                        String deepLink = response.getDeepLink();
                        if (deepLink != null) {
                            deepLinkUri = Uri.parse(deepLink);
                        }
                    }
                    // Runs even when no deep link came back, passing a null Uri.
                    splashActivity.handleDynamicLink(deepLinkUri);
                    splashActivity.getViewModel().startSettingRequest();
                    break;
                case FAILURE:
                    splashActivity.getViewModel().startSettingRequest();
                    break;
            }
        return Unit.INSTANCE;
    }
}
