/*
 * Decodes incoming binder transactions into FusedLocationProviderCallback calls. Subclasses such
 * as RequestCompletionCallback and RequestUpdatesCallback supply onResult and onDone.
 */
package location.internal;

import android.os.Parcel;

public abstract class FusedLocationProviderCallbackStub extends BaseStub implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel) {
        // Code 1 must carry exactly one typed StatusResult and nothing after it. Code 2 carries
        // nothing. Any other code returns false and is left unhandled.
        if (i == 1) {
            StatusResult statusResult = (StatusResult) ParcelCodec.readTyped(parcel, StatusResult.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            onResult(statusResult);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            onDone();
            return true;
        }
    }
}
