/*
 * Passes the PendingDynamicLinkData of a successful Firebase dynamic link lookup, unchanged, to
 * the held DispatchLambda.
 */
package app.callbacks2;

import app.callbacks.DispatchLambda;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final DispatchLambda callback;

    public DynamicLinkSuccessListener(DispatchLambda dispatchLambda) {
        this.callback = dispatchLambda;
    }

    @Override
    public final void onSuccess(PendingDynamicLinkData obj) {
        this.callback.invoke(obj);
    }
}
