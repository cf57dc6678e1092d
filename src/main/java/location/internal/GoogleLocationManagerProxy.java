/*
 * Client-side binder proxy for the location manager service. Each method writes its arguments into
 * a request parcel in a fixed order and sends it under its own transaction code. Only
 * getLastLocation waits for a reply and reads a value back. The argument order and the codes must
 * match what the service side reads.
 */
package location.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

import locationapi.LocationQuery;
import locationapi.SettingsRequest;

public final class GoogleLocationManagerProxy extends BaseProxy implements GoogleLocationManagerService {
    public GoogleLocationManagerProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void addLocationCallback(LocationQuery query, LocationReceiver receiver) {
        Parcel data = obtainRequest();
        // The query goes first and the receiver second, under code 90.
        ParcelCodec.writeTyped(data, query);
        ParcelCodec.writeTyped(data, receiver);
        sendRequest(90, data);
    }

    @Override
    public final void checkLocationSettings(SettingsRequest settingsRequest, SettingsCallbackStub settingsCallbackStub) {
        Parcel data = obtainRequest();
        ParcelCodec.writeTyped(data, settingsRequest);
        // The callback goes in as a binder, so the service can call back into this process.
        data.writeStrongBinder(settingsCallbackStub);
        // A null string follows the callback binder, so the parcel carries three values in this
        // order.
        data.writeString(null);
        sendRequest(63, data);
    }

    @Override
    public final void dispatchLocationOperation(LocationUpdateData updateData) {
        Parcel data = obtainRequest();
        ParcelCodec.writeTyped(data, updateData);
        // Code 59 carries the whole operation in one LocationUpdateData; LocationUpdateRequester
        // and LocationCallbackRemover use this path when the registration feature is missing.
        sendRequest(59, data);
    }

    @Override
    public final Location getLastLocation() {
        // Makes a synchronous call with code 7. The request parcel is always recycled. On failure
        // the reply is recycled before the error is rethrown; on success it is recycled only after
        // the Location has been read from it.
        try {
            Parcel data = obtainRequest();
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(7, data, reply, 0);
                // A remote exception recorded in the reply is rethrown here, before any data is
                // read.
                reply.readException();
            } catch (Throwable e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            Location location = (Location) ParcelCodec.readTyped(reply, Location.CREATOR);
            reply.recycle();
            return location;
        } catch (Throwable error) {
            // sneakyThrow always throws, so this throw statement is never reached; it is there
            // only to satisfy the compiler.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void removeLocationCallback(LocationReceiver receiver, StatusCallbackStub statusCallbackStub) {
        Parcel data = obtainRequest();
        ParcelCodec.writeTyped(data, receiver);
        // Code 89 carries the receiver, then the status callback binder that completes the task.
        data.writeStrongBinder(statusCallbackStub);
        sendRequest(89, data);
    }

    @Override
    public final void requestLocationStatus(LocationQuery query, LocationStatusCallbackStub locationStatusCallbackStub) {
        Parcel data = obtainRequest();
        ParcelCodec.writeTyped(data, query);
        data.writeStrongBinder(locationStatusCallbackStub);
        // Code 82 carries the query and a callback binder that later brings back a Status and a
        // Location.
        sendRequest(82, data);
    }

    @Override
    public final void requestLocationUpdates(LocationReceiver receiver, LocationRequest locationRequest, StatusCallbackStub statusCallbackStub) {
        Parcel data = obtainRequest();
        // Code 88 writes, in this order: receiver, request, status callback.
        ParcelCodec.writeTyped(data, receiver);
        ParcelCodec.writeTyped(data, locationRequest);
        data.writeStrongBinder(statusCallbackStub);
        sendRequest(88, data);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
