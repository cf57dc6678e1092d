/*
 * The action depends on kind, which is fixed at construction. Kind 0 calls unimplemented on a
 * typed fragment, and any other kind builds a component name and hands it, with the target's
 * service object, to f8_2.t.
 */
package app.ralleno;

import android.content.ComponentName;
import android.content.Context;

import va.e8_2;
import va.f8_2;

public final class MainThreadRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind fixes the target's type: 0 needs a ElvaToTypedFragment, and any other value needs
        // the connection object.
        switch (this.kind) {
            case 0:
                ((ElvaToTypedFragment) this.target).unimplemented();
                break;
            default:
                e8_2 connection = (e8_2) this.target;
                f8_2 service = connection.c;
                Context context = service.a.a;
                connection.c.a.getClass();
                // The ComponentName pairs the context taken from the service object with the fixed
                // class name of the measurement service.
                f8_2.t(service, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
        }
    }
}
