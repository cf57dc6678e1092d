package app.callbacks2;

import app.callbacks.DispatchLambda;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DynamicLinkSuccessListener implements OnSuccessListener {
    public final DispatchLambda callback;

    public DynamicLinkSuccessListener(DispatchLambda dispatchLambda) {
        this.callback = dispatchLambda;
    }

    @Override
    public final void a(Object obj) {
        // Forwards the success result unchanged; any casting is up to the callback.
        this.callback.invoke(obj);
    }
}
