/*
 * Sorts ElvaToProductGroup items by default product price, lowest first. A missing default product
 * or a null price becomes null, which compareValues places before any price.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.math.BigDecimal;
import java.util.Comparator;

public final class PriceAscComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        ElvaToProductGroup t1 = (ElvaToProductGroup) o1;
        ElvaToProductGroup t2 = (ElvaToProductGroup) o2;
        ElvaToProductGroup.DefaultProduct defaultProduct = t1.getDefaultProduct();
        // With o1 at 10 and o2 at 12 the result is negative, so o1 stays ahead.
        BigDecimal first = defaultProduct != null ? defaultProduct.getPrice() : null;
        defaultProduct = t2.getDefaultProduct();
        BigDecimal second = defaultProduct != null ? defaultProduct.getPrice() : null;
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
