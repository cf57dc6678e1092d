/*
 * Sorts ElvaToProductGroup items by effectiveDateStart in descending string order, because o2
 * supplies the first value. A null date ranks lowest and so ends up last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.Comparator;

public final class EffectiveDateOrderComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        T t1 = (T) o2;
        ElvaToProductGroup t11 = (ElvaToProductGroup) t1;
        String first = t11.getEffectiveDateStart();
        T t2 = (T) o1;
        ElvaToProductGroup t21 = (ElvaToProductGroup) t2;
        String second = t21.getEffectiveDateStart();
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
