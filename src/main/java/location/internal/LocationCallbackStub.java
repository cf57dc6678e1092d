/*
 * Holds the registration that the service's location callbacks act on. LocationUpdateRequester
 * creates one per listener key and may point it at a newer listener holder. unregister routes a
 * CallbackDeactivator through the current holder.
 */
package location.internal;

import apiinternal.ListenerHolder;
import locationapi.LocationCallbackBase;

public final class LocationCallbackStub extends LocationCallbackBase {
    /**
     * Assumed to be a CallbackRegistration; both methods cast it.
     */
    public final CallbackOwner holder;

    public LocationCallbackStub(CallbackOwner callbackOwner) {
        super("com.google.android.gms.location.ILocationCallback");
        this.holder = callbackOwner;
    }

    public final void replaceRequest(ListenerHolder listenerHolder) {
        CallbackOwner owner = this.holder;
        CallbackRegistration registration = (CallbackRegistration) owner;
        synchronized (registration) {
            ListenerHolder current = registration.listenerHolder;
            // When a new holder arrives, the old one is emptied so its listener and key are not
            // used again. Passing the current holder changes nothing.
            if (current != listenerHolder) {
                current.listener = null;
                current.key = null;
                registration.listenerHolder = listenerHolder;
            }
        }
    }

    public final void unregister() {
        CallbackRegistration registration = (CallbackRegistration) this.holder;
        registration.getListenerHolder().dispatch(new CallbackDeactivator(this));
    }
}
