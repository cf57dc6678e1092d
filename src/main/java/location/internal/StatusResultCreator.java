/*
 * Reads a StatusResult back from a parcel. It scans fields until the header's end offset, takes
 * field 1 as the Status, and skips all others. If field 1 is absent, the Status is null.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import safeparcel.ParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new StatusResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header give the field number.
            if (((char) readInt) != 1) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                status = ParcelReader.readParcelable(parcel, readInt, Status.CREATOR);
            }
        }
        // Confirms that reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(end, parcel);
        return new StatusResult(status);
    }
}
