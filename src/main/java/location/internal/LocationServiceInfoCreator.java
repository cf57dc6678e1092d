/*
 * Rebuilds a LocationServiceInfo from a parcel. It reads field headers until the end offset given
 * by the object header. The low 16 bits of each header select the field. Fields 1, 3, 4, 6, 7 and
 * 8 are read. Any other field is skipped, so unknown fields do not break parsing. Fields that are
 * absent keep the value 0 or null.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import features.ApiFeature;
import safeparcel.ParcelReader;

public final class LocationServiceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new LocationServiceInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        String str3 = null;
        ArrayList arrayList = null;
        LocationServiceInfo nestedInfo = null;
        int i = 0;
        int end = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readInt(readInt, parcel);
                    break;
                case 3:
                    str = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    str2 = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    str3 = ParcelReader.readString(readInt, parcel);
                    break;
                case 7:
                    // Field 7 is another LocationServiceInfo, read with this same creator.
                    nestedInfo = ParcelReader.readParcelable(parcel, readInt, LocationServiceInfo.CREATOR);
                    break;
                case 8:
                    arrayList = ParcelReader.readTypedList(parcel, readInt, ApiFeature.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // Confirms the read ended exactly at the object's end offset.
        ParcelReader.ensureAtEnd(end, parcel);
        return new LocationServiceInfo(i, str, str2, str3, arrayList, nestedInfo);
    }
}
