/*
 * Sorts ElvaToProductGroup items by default product price, highest first. A missing product or
 * price becomes null and sorts last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.math.BigDecimal;
import java.util.Comparator;

public final class ProductPriceDescComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        T t1 = (T) o2;
        ElvaToProductGroup t11 = (ElvaToProductGroup) t1;
        // t1 is reused for o1, so t11 holds o2 and t21 holds o1; this swap gives the descending
        // order.
        t1 = (T) o1;
        ElvaToProductGroup t21 = (ElvaToProductGroup) t1;
        ElvaToProductGroup.DefaultProduct defaultProduct = t11.getDefaultProduct();
        BigDecimal first = defaultProduct != null ? defaultProduct.getPrice() : null;
        defaultProduct = t21.getDefaultProduct();
        BigDecimal second = defaultProduct != null ? defaultProduct.getPrice() : null;
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
