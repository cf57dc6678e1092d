/*
 * Remote call that registers location updates for a callback registration. It works under the
 * client's callbacks lock. When the service supports registration, it sends requestLocationUpdates
 * with a fresh stub. Otherwise it sends legacy update data that reuses any existing stub. The
 * call's task source finishes when the service answers.
 */
package location.internal;

import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

import api.ApiDescriptor;
import apiinternal.ListenerHolder;
import apiinternal.RemoteCall;
import locationapi.LocationFeatures;
import tasks.TaskSource;

public final class LocationUpdateRequester implements RemoteCall {
    public final CallbackRegistration holder;
    public final LocationRequest request;

    public LocationUpdateRequester(CallbackRegistration registration, LocationRequest locationRequest) {
        this.holder = registration;
        this.request = locationRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        TaskSource taskSource = (TaskSource) obj2;
        LocationClient client = (LocationClient) obj;
        ApiDescriptor api = LocationApiHolder.API;
        CallbackRegistration registration = this.holder;
        LocationRequest locationRequest = this.request;
        client.getClass();
        ListenerHolder listenerHolder = registration.getListenerHolder();
        ListenerHolder.ListenerKey key = listenerHolder.key;
        // The holder must still have a key; one cleared by replaceRequest or
        // LocationCallbackRemover throws here.
        Objects.requireNonNull(key);
        boolean supportsRegistration = client.isFeatureAvailable(LocationFeatures.REGISTRATION_API);
        synchronized (client.callbacks) {
            LocationCallbackStub previous = (LocationCallbackStub) client.callbacks.get(key);
            LocationCallbackStub current;
            // Without the registration feature, an existing stub is kept and pointed at the
            // current holder. In every other case a new stub takes the map entry, and any old stub
            // stays in previous so it can go along with the request.
            if (previous != null && !supportsRegistration) {
                previous.replaceRequest(listenerHolder);
                current = previous;
                previous = null;
            } else {
                current = new LocationCallbackStub(registration);
                client.callbacks.put(key, current);
            }
            if (supportsRegistration) {
                GoogleLocationManagerService service = (GoogleLocationManagerService) client.getService();
                int identityHashCode = System.identityHashCode(key.listener);
                // A listener of type "LocationCallback" with identity hash 42 gives the id
                // "LocationCallback@42".
                String listenerId = key.listenerType + "@" + identityHashCode;
                service.requestLocationUpdates(new LocationReceiver(2, previous == null ? null : previous, current, null, listenerId), locationRequest, new StatusCallbackStub(null, taskSource));
            } else {
                // Older services receive the request wrapped in update data.
                GoogleLocationManagerService service = (GoogleLocationManagerService) client.getService();
                // Long.MAX_VALUE is passed as the last constructor argument, next to the plain
                // request and four false flags.
                InternalLocationRequest internalRequest = new InternalLocationRequest(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                // This callback completes the task on a result and unregisters the stub when the
                // service signals done.
                RequestUpdatesCallback updatesCallback = new RequestUpdatesCallback(taskSource, current);
                int identityHashCode = System.identityHashCode(key.listener);
                String listenerId = key.listenerType + "@" + identityHashCode;
                service.dispatchLocationOperation(new LocationUpdateData(1, internalRequest, null, current, null, updatesCallback, listenerId));
            }
        }
    }
}
