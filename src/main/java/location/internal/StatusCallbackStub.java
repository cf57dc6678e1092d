/*
 * Binds a task source to a status callback binder, together with a preset value.
 * LocationCallbackRemover passes TRUE and LocationUpdateRequester passes null.
 */
package location.internal;

import apiinternal.StatusCallbackBase;
import tasks.TaskSource;

public final class StatusCallbackStub extends StatusCallbackBase {
    public final TaskSource callback;
    public final Object result;

    public StatusCallbackStub(Boolean bool, TaskSource taskSource) {
        super("com.google.android.gms.common.api.internal.IStatusCallback");
        this.result = bool;
        this.callback = taskSource;
    }
}
