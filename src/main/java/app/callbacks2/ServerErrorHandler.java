/*
 * Decides how the splash activity reacts to a server-defined error. A state code of 404 goes on to
 * checkAndroidApiLevel. Anything else, including a null exception or a null code, reports the held
 * resource's error and module through handleFailure.
 */
package app.callbacks2;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.ServerDefinedException;
import com.pelnotro.loyalty.ui.activity.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class ServerErrorHandler implements Function1 {
    public final SplashActivity activity;
    public final Resources resources;

    public ServerErrorHandler(SplashActivity splashActivity, Resources resources) {
        this.activity = splashActivity;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object obj) {
        ServerDefinedException serverDefinedException = (ServerDefinedException) obj;
        SplashActivity splashActivity = this.activity;
        Integer stateCode;
        // For example, code 404 takes the first branch, while 500 or a missing code goes to
        // handleFailure.
        if (serverDefinedException != null && (stateCode = serverDefinedException.getStateCode()) != null && stateCode.intValue() == 404) {
            splashActivity.checkAndroidApiLevel(null);
        } else {
            splashActivity.handleFailure(this.resources.getError(), this.resources.getModule(), null, null);
        }
        return Unit.INSTANCE;
    }
}
