/*
 * Wraps OrderDateComparator. When two entries tie on parsed date, entries whose date string is
 * present but unparseable sort before those with no date string.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class OrderDateTieBreaker<T> implements Comparator<T>
{
    public final OrderDateComparator comparator;

    public OrderDateTieBreaker(OrderDateComparator c) {
        this.comparator = c;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        int d = this.comparator.compare(a, b);
        // Example: a with a null date and b with an unparseable one give compareValues(true,
        // false) = 1, so a sorts after b.
        return (d != 0) ? d : ComparisonsKt.compareValues(Boolean.valueOf((((OrderHistoryModel)a).getOrderDate() == null)), Boolean.valueOf((((OrderHistoryModel)b).getOrderDate() == null)));
    }
}
