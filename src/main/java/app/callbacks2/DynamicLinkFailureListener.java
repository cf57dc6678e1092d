package app.callbacks2;

import app.ui.helpers.AppUtilsKt;

import com.pelnotro.loyalty.ui.activity.SplashActivity;

import za.e_2;

public final class DynamicLinkFailureListener implements e_2 {
    public final SplashActivity activity;

    public DynamicLinkFailureListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void d(Exception e) {
        // The failure is only logged; nothing is retried or shown to the user.
        AppUtilsKt.logJson("Firebase dynamic link error : " + e.getMessage(), this.activity);
    }
}
