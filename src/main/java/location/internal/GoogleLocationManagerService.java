/*
 * Declares the calls the location client makes on the remote manager service.
 * LocationClient.createServiceInterface supplies either an object in the same process or a
 * GoogleLocationManagerProxy that turns each call into a binder transaction. Callbacks passed in
 * are binder stubs that finish the caller's task when the service answers.
 */
package location.internal;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.location.LocationRequest;

import locationapi.LocationQuery;
import locationapi.SettingsRequest;

public interface GoogleLocationManagerService extends IInterface {
    void addLocationCallback(LocationQuery query, LocationReceiver receiver);

    void checkLocationSettings(SettingsRequest settingsRequest, SettingsCallbackStub settingsCallbackStub);

    /**
     * LocationUpdateRequester and LocationCallbackRemover fall back to this call when the service
     * lacks the registration feature.
     */
    @Deprecated
    void dispatchLocationOperation(LocationUpdateData updateData);

    @Deprecated
    Location getLastLocation();

    void removeLocationCallback(LocationReceiver receiver, StatusCallbackStub statusCallbackStub);

    @Deprecated
    void requestLocationStatus(LocationQuery query, LocationStatusCallbackStub locationStatusCallbackStub);

    void requestLocationUpdates(LocationReceiver receiver, LocationRequest locationRequest, StatusCallbackStub statusCallbackStub);
}
