/*
 * Adapts PointRewardComparator to java.util.Comparator so it can be passed to standard sort calls.
 */
package app.viewmodel;

import java.util.Comparator;

public final class PointRewardComparatorAdapter implements Comparator {
    public final PointRewardComparator comparator;

    public PointRewardComparatorAdapter(PointRewardComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // invoke returns the boxed int as Object, and Number.intValue recovers it.
        return ((Number) comparator.invoke(first, second)).intValue();
    }
}
