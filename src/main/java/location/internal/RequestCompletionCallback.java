/*
 * Completion callback for the legacy removal path. It passes the service's status, with the value
 * TRUE, to its task and ignores the done signal.
 */
package location.internal;

import tasks.TaskSource;
import util.ParcelTaskUtil;

public final class RequestCompletionCallback extends FusedLocationProviderCallbackStub {
    public final TaskSource callback;

    public RequestCompletionCallback(TaskSource taskSource) {
        this.callback = taskSource;
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onResult(StatusResult statusResult) {
        ParcelTaskUtil.setResultOrError(statusResult.status, Boolean.TRUE, this.callback);
    }
}
