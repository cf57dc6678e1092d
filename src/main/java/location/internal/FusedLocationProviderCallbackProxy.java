package location.internal;

import android.os.IBinder;

/**
 * Client-side proxy that forwards calls to a remote callback binder.
 */
public final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
