/*
 * Adapts two paged lists to a diff callback. It reports old and new sizes fixed at construction.
 * For each comparison it reads the old item shifted by oldOffset and the new item shifted by the
 * new list's positionOffset, then delegates to an item callback.
 */
package app.paging2;

import androidx.recyclerview.widget.t_2;

public final class PagedDiffCallback extends t_2.b_2 {
    public final PagedList<Object> oldList;

    public final PagedList<Object> newList;

    public final t_2.e_2 callback;

    public PagedDiffCallback(PagedList<Object> oldList, int oldOffset, PagedList<Object> newList, t_2.e_2 callback, int newListSize, int oldListSize) {
        this.oldList = oldList;
        this.oldOffset = oldOffset;
        this.newList = newList;
        this.callback = callback;
        this.newListSize = newListSize;
        this.oldListSize = oldListSize;
    }

    public final int oldOffset;

    public final int newListSize;

    public final int oldListSize;

    /**
     * Sizes come from the constructor, not from the lists themselves, so the caller must pass
     * values matching the ranges being diffed.
     */
    @Override
    public final int d() {
        return oldListSize;
    }

    @Override
    public final int e() {
        return newListSize;
    }

    @Override
    public final boolean a(int oldItemPosition, int newItemPosition) {
        PagedList<Object> oldItems = oldList;
        PagedList<Object> newItems = newList;
        // Example: with positionOffset 10 and oldOffset 4, comparing positions 2 and 3 reads old
        // index 6 and new index 13.
        int newPosition = newItemPosition + newItems.positionOffset;
        Object oldItem = oldItems.get(oldItemPosition + oldOffset);
        Object newItem = newItems.get(newPosition);
        // The same reference, including both being null, matches without calling the item
        // callback; if only one side is null, it never matches.
        if (oldItem == newItem) {
            return true;
        } else {
            return oldItem == null || newItem == null ? false : callback.a(oldItem, newItem);
        }
    }

    @Override
    public final boolean b(int oldItemPosition, int newItemPosition) {
        PagedList<Object> oldItems = oldList;
        PagedList<Object> newItems = newList;
        int newPosition = newItemPosition + newItems.positionOffset;
        Object oldItem = oldItems.get(oldItemPosition + oldOffset);
        Object newItem = newItems.get(newPosition);
        if (oldItem == newItem) {
            return true;
        } else {
            return oldItem == null || newItem == null ? false : callback.b(oldItem, newItem);
        }
    }

    @Override
    public final Object c(int oldItemPosition, int newItemPosition) {
        PagedList<Object> oldItems = oldList;
        PagedList<Object> newItems = newList;
        int newPosition = newItemPosition + newItems.positionOffset;
        Object oldItem = oldItems.get(oldItemPosition + oldOffset);
        Object newItem = newItems.get(newPosition);
        // No payload is produced when either item is null.
        return oldItem != null && newItem != null ? callback.c(oldItem, newItem) : null;
    }
}
