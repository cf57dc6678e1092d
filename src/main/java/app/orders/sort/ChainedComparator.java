/*
 * Combines a primary comparator with a tie-break chosen by mode. In mode 0, ties between
 * order-history entries put those with no date string before those whose date failed to parse. In
 * any other mode, ties are broken by ascending id.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;
import com.pelnotro.loyalty.data.model.InitElvaToCategory;

import kotlin.comparisons.ComparisonsKt;

import app.elvato.mapping.OrderNoComparator;

import java.util.Comparator;

/**
 * Mode 0 expects a ReverseOrderDateComparator and OrderHistoryModel items. Any other mode expects
 * a ElvaToCategoryComparator and InitElvaToCategory items. A mismatch throws
 * ClassCastException.
 */
public final class ChainedComparator implements Comparator
{
    public final int mode;
    public final Comparator delegate;

    public ChainedComparator(Comparator c, int i) {
        this.mode = i;
        this.delegate = c;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        switch (this.mode) {
            case 0:
            {
                int d = ((ReverseOrderDateComparator)this.delegate).compare(a, b);
                // Example: a with a null date and b with an unparseable one both parse to null, so
                // the delegate returns 0. compareValues(false, true) then gives -1, and a sorts
                // first.
                return (d != 0) ? d : ComparisonsKt.compareValues(Boolean.valueOf((((OrderHistoryModel)b).getOrderDate() == null)), Boolean.valueOf((((OrderHistoryModel)a).getOrderDate() == null)));
            }
            default:
            {
                int d2 = ((OrderNoComparator)this.delegate).compare(a, b);
                // compareValues ranks a null id lowest, so among tied entries those without an id
                // come first.
                return (d2 != 0) ? d2 : ComparisonsKt.compareValues(((InitElvaToCategory)a).getId(), ((InitElvaToCategory)b).getId());
            }
        }
    }
}
