/*
 * Sorts ElvaToProductGroup items by default product price, lowest first. Each side becomes null
 * when its default product is missing or has no price.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.math.BigDecimal;
import java.util.Comparator;

public final class ProductPriceAscComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // The T casts are unchecked and verify nothing; only the ElvaToProductGroup casts can
        // fail.
        T t1 = (T) o1;

        ElvaToProductGroup t11 = (ElvaToProductGroup) t1;
        ElvaToProductGroup.DefaultProduct defaultProduct = t11.getDefaultProduct();
        // Nulls rank below any BigDecimal, so price-less groups sort ahead of priced ones; prices
        // 7 and 4 give a positive result, placing the 4 first.
        BigDecimal first = defaultProduct != null ? defaultProduct.getPrice() : null;

        T t2 = (T) o2;
        ElvaToProductGroup t21 = (ElvaToProductGroup) t2;
        defaultProduct = t21.getDefaultProduct();
        BigDecimal second = defaultProduct != null ? defaultProduct.getPrice() : null;
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
