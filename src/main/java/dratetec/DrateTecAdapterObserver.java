/*
 * Watches a RecyclerView adapter and, after each kind of data change, posts work to that
 * RecyclerView's message queue instead of acting inside the notification. Most callbacks post a
 * lambda that calls invalidateItemDecorations. The range-inserted callback posts
 * DrateTecTaskRunnable kind 0, which does the same. The plain range-changed callback posts
 * GiftingToastRunnable with kind 1.
 */
package dratetec;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.GiftingToastRunnable;

public final class DrateTecAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;

    public DrateTecAdapterObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        RecyclerView recyclerView = this.recyclerView;
        // Posting defers the invalidation until the current adapter notification has returned, so
        // it is not run from inside the observer callback.
        recyclerView.post(() -> {
            recyclerView.invalidateItemDecorations();
        });
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        this.recyclerView.post(new GiftingToastRunnable(1, this.recyclerView));
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // Kind 0 makes DrateTecTaskRunnable cast its target to RecyclerView, so the target passed
        // here must be a RecyclerView.
        this.recyclerView.post(new DrateTecTaskRunnable(0, this.recyclerView));
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.post(() -> {
            recyclerView.invalidateItemDecorations();
        });
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.post(() -> {
            recyclerView.invalidateItemDecorations();
        });
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.post(() -> {
            recyclerView.invalidateItemDecorations();
        });
    }
}
