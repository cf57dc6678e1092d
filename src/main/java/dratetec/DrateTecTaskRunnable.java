/*
 * Runnable whose kind selects the action. Kind 0 invalidates a RecyclerView's item decorations.
 * Any other kind treats the target as an AsyncLoader task, clears its loader's scheduled flag and
 * then calls dispatch on that loader.
 */
package dratetec;

import androidx.recyclerview.widget.RecyclerView;

import async.AsyncLoader;
import async.AsyncLoader.Task;

public final class DrateTecTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DrateTecTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0:
            ((RecyclerView) this.target).invalidateItemDecorations();
            break;
        default: {
            // For non-zero kinds the target must be a Task, or the cast throws.
            Task task = (Task) this.target;
            AsyncLoader loader = task.loader;
            loader.scheduled = false;
            loader.dispatch();
            return;
        }
        }
    }
}
