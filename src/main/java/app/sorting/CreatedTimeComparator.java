/*
 * Sorts ElvaToRestockRecord items by created time, earliest first. Each time string goes through
 * the API date formatter's parse before compareValues, which ranks a null result below any value.
 */
package app.sorting;

import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord;
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter;

import java.util.Comparator;

public final class CreatedTimeComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        ElvaToRestockRecord t1 = (ElvaToRestockRecord) o1;
        DateFormatter formatter = DateFormatter.ElvaToAPIDateFormat.INSTANCE;
        return kotlin.comparisons.ComparisonsKt.compareValues(formatter.parse(t1.getCreatedTime()),
                formatter.parse(((ElvaToRestockRecord) o2).getCreatedTime()));
    }
}
