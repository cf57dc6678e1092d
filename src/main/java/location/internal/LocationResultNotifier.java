/*
 * Carries one LocationResult and hands it to each listener the holder dispatches to; the listener
 * must be a LocationResultCallback.
 */
package location.internal;

import com.google.android.gms.location.LocationResult;

import apiinternal.ListenerHolder;
import locationapi.LocationResultCallback;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
    public final LocationResult result;

    public LocationResultNotifier(LocationResult locationResult) {
        this.result = locationResult;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationResultCallback) obj).onLocationResult(this.result);
    }
}
