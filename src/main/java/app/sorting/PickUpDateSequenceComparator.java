/*
 * Sorts ElvaToRedeemVoucher items by pick-up date through the delegate. When the dates tie, the
 * higher sequence number comes first.
 */
package app.sorting;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher;

import java.util.Comparator;

public final class PickUpDateSequenceComparator<T> implements Comparator<T> {
    /**
     * Must not be null, or compare throws.
     */
    public final PickUpDateComparator delegate;

    public PickUpDateSequenceComparator(PickUpDateComparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = delegate.compare(o1, o2);
        if (result != 0) return result;
        // Swapped like the delegate: o2's sequence number is the first value, so a null one goes
        // last.
        return kotlin.comparisons.ComparisonsKt.compareValues(
                ((ElvaToRedeemVoucher) o2).getSequenceNo(),
                ((ElvaToRedeemVoucher) o1).getSequenceNo());
    }
}
