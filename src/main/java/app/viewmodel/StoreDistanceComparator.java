/*
 * Orders StoreStockModel items by ascending distance through compareValues, which puts null
 * distances first.
 */
package app.viewmodel;

import com.pelnotro.loyalty.data.model.StoreStockModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StoreDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((StoreStockModel) first).getDistance(), ((StoreStockModel) second).getDistance());
    }
}
