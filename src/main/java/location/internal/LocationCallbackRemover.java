/*
 * Cancels a location callback registration and reports the outcome through a task. The result is
 * FALSE when no callback is stored for the key. It is TRUE at once when the service need not be
 * told. Otherwise, the service's reply completes the task. All of this runs while holding the
 * client's callbacks lock.
 */
package location.internal;

import apiinternal.ListenerHolder;
import locationapi.LocationFeatures;
import tasks.TaskSource;

public final class LocationCallbackRemover {
    public static final LocationCallbackRemover INSTANCE = new LocationCallbackRemover();

    public final void removeCallback(LocationClient client, ListenerHolder.ListenerKey key, boolean notifyService, TaskSource taskSource) {
        synchronized (client.callbacks) {
            LocationCallbackStub callback = (LocationCallbackStub) client.callbacks.remove(key);
            if (callback != null) {
                // The holder's listener and key are cleared, so a later CallbackDeactivator sees a
                // null key and skips unregistering.
                ListenerHolder listenerHolder = ((CallbackRegistration) callback.holder).getListenerHolder();
                listenerHolder.listener = null;
                listenerHolder.key = null;
                if (notifyService) {
                    // With the registration feature, the receiver is named from the stub's
                    // identity hash. Hash 12345 gives "ILocationCallback@12345"; the extra 18 in
                    // the capacity is the length of that prefix.
                    if (client.isFeatureAvailable(LocationFeatures.REGISTRATION_API)) {
                        GoogleLocationManagerService service = (GoogleLocationManagerService) client.getService();
                        int identityHashCode = System.identityHashCode(callback);
                        service.removeLocationCallback(new LocationReceiver(2, null, callback, null, new StringBuilder(String.valueOf(identityHashCode).length() + 18).append("ILocationCallback@").append(identityHashCode).toString()), new StatusCallbackStub(Boolean.TRUE, taskSource));
                    } else {
                        GoogleLocationManagerService service = (GoogleLocationManagerService) client.getService();
                        RequestCompletionCallback completionCallback = new RequestCompletionCallback(taskSource);
                        // Older services get the removal as update data carrying the stub and a
                        // completion callback that completes the task.
                        service.dispatchLocationOperation(new LocationUpdateData(2, null, null, callback, null, completionCallback, null));
                    }
                } else {
                    taskSource.setResult(Boolean.TRUE);
                }
                return;
            }
            taskSource.setResult(Boolean.FALSE);
        }
    }
}
