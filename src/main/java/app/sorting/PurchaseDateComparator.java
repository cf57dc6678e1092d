/*
 * Sorts ElvaToRedeemVoucher items by purchase date, newest first. A missing date string, or one
 * that parseDateToMillis cannot parse, counts as Long.MIN_VALUE.
 */
package app.sorting;

import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher;

import java.util.Comparator;

/**
 * Both arguments are cast to ElvaToRedeemVoucher; any other element type throws
 * ClassCastException.
 */
public final class PurchaseDateComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        // If o2 has no date and o1 parses to 2000, compareValues(MIN_VALUE, 2000) is negative, so
        // o1 comes first; two undated vouchers tie.
        Long first = Long.MIN_VALUE;
        ElvaToRedeemVoucher t1 = (ElvaToRedeemVoucher) o2;
        String purchaseDate = t1.getPurchaseDate();
        if (purchaseDate != null) {
            Long l1 = AppUtilsKt.parseDateToMillis(purchaseDate);
            if (l1 != null) {
                first = l1;
            }
        }
        Long second = Long.MIN_VALUE;
        // The value read from o1 goes second, which makes the order descending.
        ElvaToRedeemVoucher t2 = (ElvaToRedeemVoucher) o1;
        String purchaseDate2 = t2.getPurchaseDate();
        if (purchaseDate2 != null) {
            Long l = AppUtilsKt.parseDateToMillis(purchaseDate2);
            if (l != null) {
                second = l;
            }
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
