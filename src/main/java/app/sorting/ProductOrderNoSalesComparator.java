/*
 * Sorts ElvaToProductGroup items by orderNoSales, largest first. compareValues treats null as
 * smallest, so with the swapped arguments those groups land at the end.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.Comparator;

public final class ProductOrderNoSalesComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // o2 supplies the first value.
        T t1 = (T) o2;
        ElvaToProductGroup t11 = (ElvaToProductGroup) t1;
        Integer first = t11.getOrderNoSales();
        T t2 = (T) o1;
        ElvaToProductGroup t21 = (ElvaToProductGroup) t2;
        Integer second = t21.getOrderNoSales();
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
