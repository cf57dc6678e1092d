/*
 * Sorts ElvaToProductAttributeGroup items by attribute order number, highest first. compareValues
 * ranks null below any number, and the arguments are swapped, so items with no order number go
 * last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup;

import java.util.Comparator;

public final class AttributeOrderComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // o2 is read first, which reverses the natural order.
        T t1 = (T) o2;
        ElvaToProductAttributeGroup t11 = (ElvaToProductAttributeGroup) t1;
        Integer first = t11.getAttributeOrderNo();
        T t2 = (T) o1;
        ElvaToProductAttributeGroup t21 = (ElvaToProductAttributeGroup) t2;
        Integer second = t21.getAttributeOrderNo();
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
