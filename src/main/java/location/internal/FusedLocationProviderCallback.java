/*
 * Receives a status result, or a bare completion signal, from the remote provider.
 */
package location.internal;

import android.os.IInterface;

public interface FusedLocationProviderCallback extends IInterface {
    void onDone();

    void onResult(StatusResult statusResult);
}
