/*
 * Sorts ElvaToProductGroup items by orderNoSales, highest first, because o2 is compared against
 * o1. Groups with a null value end up last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.Comparator;

public final class OrderNoSalesComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        ElvaToProductGroup t1 = (ElvaToProductGroup) o2;
        Integer first = t1.getOrderNoSales();
        ElvaToProductGroup t2 = (ElvaToProductGroup) o1;
        Integer second = t2.getOrderNoSales();
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
