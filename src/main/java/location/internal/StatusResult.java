/*
 * Parcelable wrapper around a single Status. It is sent with code 1 of the provider callback.
 * writeToParcel writes the Status as field 1 between an object header and its end marker.
 * StatusResultCreator reads the same layout back.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import api.Result;
import safeparcel.SafeParcelableBase;
import util.ParcelTaskUtil;

public final class StatusResult extends SafeParcelableBase implements Result {
    public static final Parcelable.Creator<StatusResult> CREATOR;
    public final Status status;

    static {
        new StatusResult(Status.q);
        CREATOR = new StatusResultCreator();
    }

    public StatusResult(Status status2) {
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so endObject can fill in the object's length once the fields
        // are written.
        int header = ParcelTaskUtil.beginObject(20293, parcel);
        ParcelTaskUtil.writeParcelable(parcel, 1, this.status, i);
        ParcelTaskUtil.endObject(header, parcel);
    }
}
