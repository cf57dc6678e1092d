/*
 * Logs the failure message of a Firebase dynamic link lookup through logJson against the splash
 * activity; a null message is appended as the text "null".
 */
package app.callbacks2;

import app.ui.helpers.AppUtilsKt;

import com.pelnotro.loyalty.ui.activity.SplashActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public final SplashActivity activity;

    public DynamicLinkFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onFailure(Exception e) {
        AppUtilsKt.logJson("Firebase dynamic link error : " + e.getMessage(), this.activity);
    }
}
