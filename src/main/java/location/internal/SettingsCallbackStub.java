/*
 * Binds a task source to the binder passed with a settings check.
 */
package location.internal;

import tasks.TaskSource;

public final class SettingsCallbackStub extends SettingsCallbackBase {
    public final TaskSource callback;

    public SettingsCallbackStub(TaskSource taskSource) {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
        this.callback = taskSource;
    }
}
