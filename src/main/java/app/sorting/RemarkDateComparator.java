/*
 * Sorts ElvaToRedeemCode items by remark date, earliest first, in ascending order with no argument
 * swap. A null or unparseable remark date counts as Long.MAX_VALUE, so those codes go last.
 */
package app.sorting;

import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;

import java.util.Comparator;

public final class RemarkDateComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // Starts at Long.MAX_VALUE rather than MIN_VALUE. If o1 has no date and o2 parses to 3000,
        // compareValues(MAX_VALUE, 3000) is positive, so o2 comes first; two undated codes tie.
        Long first = Long.MAX_VALUE;
        ElvaToRedeemCode t1 = (ElvaToRedeemCode) o1;
        String remarkDate = t1.getRemarkDate();
        if (remarkDate != null) {
            Long l1 = AppUtilsKt.parseDateToMillis(remarkDate);
            if (l1 != null) {
                first = l1;
            }
        }
        Long second = Long.MAX_VALUE;
        ElvaToRedeemCode t2 = (ElvaToRedeemCode) o2;
        remarkDate = t2.getRemarkDate();
        if (remarkDate != null) {
            Long l = AppUtilsKt.parseDateToMillis(remarkDate);
            if (l != null) {
                second = l;
            }
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
