/*
 * Binder-backed client for the location manager service. It turns the service binder into a
 * GoogleLocationManagerService, declares the API features it needs, and answers feature-version
 * checks. It keeps per-connection maps that are each cleared under their own monitor on
 * disconnect. LocationUpdateRequester and LocationCallbackRemover read and write callbacks under
 * the same monitor.
 */
package location.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apiinternal.ConnectionListener;
import client.ClientSettings;
import client.ServiceClient;
import collection.ArrayBackedMap;
import features.ApiFeature;
import locationapi.LocationFeatures;

public final class LocationClient extends ServiceClient {
    public final ArrayBackedMap locationRequests = new ArrayBackedMap<>();
    /**
     * Maps a listener key to its LocationCallbackStub; guarded by its own monitor.
     */
    public final ArrayBackedMap callbacks = new ArrayBackedMap<>();
    public final ArrayBackedMap pendingCallbacks = new ArrayBackedMap<>();

    public LocationClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionListener connectionListener, ConnectionListener connectionListener2) {
        super(context, looper, 23, clientSettings, connectionListener, connectionListener2);
        new ArrayBackedMap<>();
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // No binder yields no service. A same-process implementation is used directly, and any
        // other binder is wrapped in a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        if (queryLocalInterface instanceof GoogleLocationManagerService) {
            return (GoogleLocationManagerService) queryLocalInterface;
        }
        return new GoogleLocationManagerProxy(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return LocationFeatures.API_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 11717000;
    }

    /**
     * A feature counts as available only when the service lists one with the same name and at
     * least the requested version. If the request is for version 2 and the service lists version
     * 1, the result is false. A null list also gives false.
     */
    public final boolean isFeatureAvailable(ApiFeature feature) {
        ApiFeature[] available = getAvailableFeatures();
        if (available != null) {
            ApiFeature match = null;
            int i = 0;
            while (true) {
                if (i >= available.length) {
                    match = null;
                    break;
                }
                match = available[i];
                if (feature.name.equals(match.name)) {
                    break;
                }
                i++;
            }
            if (match != null && match.getVersion() >= feature.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDisconnected() {
        System.currentTimeMillis();
        // Each map is locked on its own monitor, matching the lock other code takes on it.
        synchronized (this.locationRequests) {
            this.locationRequests.clear();
        }
        synchronized (this.callbacks) {
            this.callbacks.clear();
        }
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.clear();
        }
    }
}
