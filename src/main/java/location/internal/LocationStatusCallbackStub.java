/*
 * Binds a task source to the status callback binder passed by requestLocationStatus.
 */
package location.internal;

import tasks.TaskSource;

public final class LocationStatusCallbackStub extends LocationStatusCallbackBase {
    public final TaskSource callback;

    public LocationStatusCallbackStub(TaskSource taskSource) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
        this.callback = taskSource;
    }
}
