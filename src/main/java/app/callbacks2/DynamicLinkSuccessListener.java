package app.callbacks2;

import app.callbacks.DispatchLambda;

import za.f_2;

public final class DynamicLinkSuccessListener implements f_2 {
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
