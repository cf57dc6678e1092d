package location.internal;

import tasks.TaskSource;
import util.ParcelTaskUtil;

/**
 * Completion callback for the legacy update-request path. A result passes its status and a null
 * value to the task. The done signal unregisters the stub, which deactivates the registration and
 * unregisters its key.
 */
public final class RequestUpdatesCallback extends FusedLocationProviderCallbackStub {
    public final LocationCallbackStub callback;
    public final TaskSource taskSource;

    public RequestUpdatesCallback(TaskSource taskSource, LocationCallbackStub locationCallbackStub) {
        this.taskSource = taskSource;
        this.callback = locationCallbackStub;
    }

    @Override
    public final void onDone() {
        this.callback.unregister();
    }

    @Override
    public final void onResult(StatusResult statusResult) {
        ParcelTaskUtil.setResultOrError(statusResult.status, null, this.taskSource);
    }
}
