/*
 * Sorts ElvaToProductGroup items by default product price, highest first. Items without a default
 * product or without a price end up last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.math.BigDecimal;
import java.util.Comparator;

public final class PriceDescComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // o2 is assigned to t1, so its price becomes the first value; that swap gives the
        // descending order.
        ElvaToProductGroup t1 = (ElvaToProductGroup) o2;
        ElvaToProductGroup t2 = (ElvaToProductGroup) o1;
        ElvaToProductGroup.DefaultProduct defaultProduct = t1.getDefaultProduct();
        BigDecimal first = defaultProduct != null ? defaultProduct.getPrice() : null;
        defaultProduct = t2.getDefaultProduct();
        BigDecimal second = defaultProduct != null ? defaultProduct.getPrice() : null;
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
