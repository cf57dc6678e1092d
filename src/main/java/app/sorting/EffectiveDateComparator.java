/*
 * Sorts ElvaToProductGroup items by effective start date, latest text first, with null dates last.
 * The date strings are compared as text and are never parsed.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.Comparator;

public final class EffectiveDateComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        ElvaToProductGroup t1 = (ElvaToProductGroup) o2;
        String first = t1.getEffectiveDateStart();
        ElvaToProductGroup t2 = (ElvaToProductGroup) o1;
        String second = t2.getEffectiveDateStart();
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
