/*
 * Runs one of two actions, picked by kind. Kind 0 reports a top-button press from the two-button
 * dialog to its parent fragment manager and then closes the dialog. Any other kind runs the member
 * privileges failure runnable on the main thread of the web view fragment's activity.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.Unit;
import com.pelnotro.loyalty.ui.dialog.TwoVerticalButtonDialogFragment;
import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;
import app.ui.callbacks.MemberPrivilegesFailRunnable;

public final class TopButtonDialogResult implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public TopButtonDialogResult(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // oh.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                TwoVerticalButtonDialogFragment twoVerticalButtonDialogFragment = (TwoVerticalButtonDialogFragment) this.fragment;
                // BUNDLE_KEY_TOP_BUTTON shares its request key with the bottom-button result, so
                // the listener checks which key is present.
                Bundle bundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_TOP_BUTTON", Boolean.TRUE));
                twoVerticalButtonDialogFragment.getParentFragmentManager().setFragmentResult("REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG", bundle);
                twoVerticalButtonDialogFragment.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                // A fragment of the wrong type for this kind throws ClassCastException here.
                MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment = (MemberPrivilegesWebViewFragment) this.fragment;
                // runOnUiThread runs the runnable at once when already on the main thread, and
                // posts it otherwise. A download that fails after the screen has left shows no
                // toast.
                Activity activity = memberPrivilegesWebViewFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new MemberPrivilegesFailRunnable(memberPrivilegesWebViewFragment));
                }
                // Unit is returned whether or not the runnable was scheduled.
                return Unit.INSTANCE;
            }
        }
    }
}
