/*
 * Handles code 1 from the location status service. It reads a Status and then a Location, requires
 * that nothing follows, and passes both to the task of the LocationStatusCallbackStub. Any other
 * code returns false.
 */
package location.internal;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import util.ParcelTaskUtil;

public abstract class LocationStatusCallbackBase extends BaseStub {
    public LocationStatusCallbackBase(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel) {
        if (i == 1) {
            Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
            Location location = (Location) ParcelCodec.readTyped(parcel, Location.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            // The downcast requires this instance to be a LocationStatusCallbackStub.
            ParcelTaskUtil.setResultOrError(status, location, ((LocationStatusCallbackStub) this).callback);
            return true;
        }
        return false;
    }
}
