/*
 * Sorts ElvaToRestockRecord items by parsed created time, latest first. The reversal comes from
 * reading o2 as the first value, so anything compareValues ranks lowest ends up last.
 */
package app.sorting;

import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord;
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter;

import java.util.Comparator;

public final class CreatedTimeDescComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        ElvaToRestockRecord t1 = (ElvaToRestockRecord) o2;
        DateFormatter formatter = DateFormatter.ElvaToAPIDateFormat.INSTANCE;
        return kotlin.comparisons.ComparisonsKt.compareValues(formatter.parse(t1.getCreatedTime()),
                formatter.parse(((ElvaToRestockRecord) o1).getCreatedTime()));
    }
}
