/*
 * Orders ElvaToRedeemCode items by remark date, earliest first, through the delegate. When the
 * dates tie, the higher sequence number comes first.
 */
package app.sorting;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;

import java.util.Comparator;

public final class RemarkDateSequenceComparator<T> implements Comparator<T> {
    /**
     * Used on every comparison, so it must not be null.
     */
    public final RemarkDateComparator delegate;

    public RemarkDateSequenceComparator(RemarkDateComparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = delegate.compare(o1, o2);
        if (result != 0) return result;
        // Unlike the ascending delegate, the arguments are swapped here, so sequence numbers run
        // descending.
        return kotlin.comparisons.ComparisonsKt.compareValues(
                ((ElvaToRedeemCode) o2).getSequenceNo(),
                ((ElvaToRedeemCode) o1).getSequenceNo());
    }
}
