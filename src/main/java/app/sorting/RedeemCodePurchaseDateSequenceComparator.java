/*
 * Orders ElvaToRedeemCode items by purchase date using the delegate. Codes with equal dates fall
 * back to sequence number, higher first.
 */
package app.sorting;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;

import java.util.Comparator;

public final class RedeemCodePurchaseDateSequenceComparator<T> implements Comparator<T> {
    /**
     * compare calls this on every comparison, so it must not be null.
     */
    public final RedeemCodePurchaseDateComparator delegate;

    public RedeemCodePurchaseDateSequenceComparator(RedeemCodePurchaseDateComparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = delegate.compare(o1, o2);
        if (result != 0) return result;
        // o2 comes first here, as in the delegate, so null sequence numbers sort last.
        return kotlin.comparisons.ComparisonsKt.compareValues(
                ((ElvaToRedeemCode) o2).getSequenceNo(),
                ((ElvaToRedeemCode) o1).getSequenceNo());
    }
}
