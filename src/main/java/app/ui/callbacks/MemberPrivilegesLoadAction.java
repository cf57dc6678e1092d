/*
 * When invoked, hands a MemberPrivilegesSuccessRunnable to the fragment's activity to run on the
 * UI thread, where the download-complete toast is shown. It always returns Unit.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;

public final class MemberPrivilegesLoadAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final MemberPrivilegesWebViewFragment fragment;

    public MemberPrivilegesLoadAction(MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment) {
        this.fragment = memberPrivilegesWebViewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        MemberPrivilegesWebViewFragment privilegesFragment = this.fragment;
        // A download that ends after the screen has left shows no toast.
        Activity activity = privilegesFragment.getActivity();
        if (activity != null) {
            // runOnUiThread runs the runnable at once on the UI thread and otherwise queues it, so
            // invoke may be called from a background thread.
            activity.runOnUiThread(new MemberPrivilegesSuccessRunnable(privilegesFragment));
        }
        return kotlin.Unit.INSTANCE;
    }
}
