/*
 * Freezes a paged list into a read-only view. The constructor wraps the source's storage in a new
 * PagedList, reuses its executors and config, and records its data source, contiguity, boundary
 * callback and extra data. Loading and update dispatch do nothing, and the snapshot reports itself
 * as immutable and detached.
 */
package app.paging2;

import java.util.Objects;

/**
 * Immutable snapshot of a paged list; loading is disabled.
 */
public final class ContiguousPagedSnapshot<T> extends PagedListBase<T> {
    public final DataSource<?, T> dataSource;
    public final boolean contiguous;
    public final Object extraData;

    public ContiguousPagedSnapshot(PagedListBase<T> pagedList) {
        // requireNonNull makes construction fail at once with a NullPointerException when the
        // source has no storage.
        super(
                new PagedList<T>(Objects.requireNonNull(pagedList.pagedList)),
                pagedList.mainThreadExecutor,
                pagedList.backgroundExecutor,
                pagedList.config
        );
        dataSource = pagedList.getDataSource();
        contiguous = pagedList.isContiguous();
        boundaryCallback = pagedList.boundaryCallback;
        extraData = pagedList.getExtraData();
    }

    @Override
    public final void dispatchUpdatesSinceSnapshot(
            PagedListBase<T> pagedListSnapshot, SnapshotCallback callback
    ) {
    }

    /**
     * Loading is disabled, so reading near either end of the snapshot never requests more data.
     */
    @Override
    public final void loadAround(int index) {
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final boolean isDetached() {
        return true;
    }

    @Override
    public final DataSource<?, T> getDataSource() {
        return dataSource;
    }

    @Override
    public final Object getExtraData() {
        return extraData;
    }

    @Override
    public final boolean isContiguous() {
        return contiguous;
    }
}
