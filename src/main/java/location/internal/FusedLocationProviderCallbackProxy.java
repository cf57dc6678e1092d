/*
 * Sends FusedLocationProviderCallback calls across a binder. Each method fills a request parcel
 * and sends it with the transaction code that
 * FusedLocationProviderCallbackStub.dispatchTransaction expects.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    /** Code 2 carries nothing, as FusedLocationProviderCallbackStub reads it. */
    @Override
    public final void onDone() {
        sendRequest(2, obtainRequest());
    }

    /** Code 1 carries the StatusResult. */
    @Override
    public final void onResult(StatusResult statusResult) {
        Parcel data = obtainRequest();
        ParcelCodec.writeTyped(data, statusResult);
        sendRequest(1, data);
    }
}
