/*
 * Runs when a location callback is unregistered: it is dispatched through a registration's
 * listener holder, marks that registration inactive, and unregisters the listener key with the
 * owning client. The key is read under the registration's monitor, but the unregister call is made
 * after that monitor is released.
 */
package location.internal;

import apiinternal.ListenerHolder;
import locationapi.LocationResultCallback;

public final class CallbackDeactivator implements ListenerHolder.Notifier {
    public final LocationCallbackStub callback;

    public CallbackDeactivator(LocationCallbackStub locationCallbackStub) {
        this.callback = locationCallbackStub;
    }

    @Override
    public final void notifyListener(Object obj) {
        LocationResultCallback listener = (LocationResultCallback) obj;
        // The stub's holder must be a CallbackRegistration; the cast fails otherwise.
        CallbackRegistration registration = (CallbackRegistration) this.callback.holder;
        ListenerHolder.ListenerKey key;
        synchronized (registration) {
            registration.active = false;
            key = registration.listenerHolder.key;
        }
        // The key is null once replaceRequest or LocationCallbackRemover has cleared this holder,
        // and then nothing is unregistered.
        if (key != null) {
            registration.owner.unregisterListener(key, 2441);
        }
    }
}
