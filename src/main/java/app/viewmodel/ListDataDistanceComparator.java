/*
 * Orders StoreListResponse.ListData entries by ascending distance.
 */
package app.viewmodel;

import com.pelnotro.loyalty.data.api.response.StoreListResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ListDataDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // compareValues ranks null below any value, so entries with a null distance sort first.
        return ComparisonsKt.compareValues(((StoreListResponse.ListData) first).getDistance(), ((StoreListResponse.ListData) second).getDistance());
    }
}
