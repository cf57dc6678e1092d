/*
 * Sorts ElvaToRedeemCode items by purchase date, newest first. Whenever parseDateToMillis returns
 * null, the code takes Long.MIN_VALUE instead, so it sorts after every parsed date.
 */
package app.sorting;

import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode;

import java.util.Comparator;

public final class RedeemCodePurchaseDateComparator<T> implements Comparator<T> {
    @Override
    public int compare(Object o1, Object o2) {
        T t1 = (T) o2;
        ElvaToRedeemCode t11 = (ElvaToRedeemCode) t1;
        Long l1 = AppUtilsKt.parseDateToMillis(t11.getPurchaseDate());
        // For example, o2 unparsed and o1 at 500 gives compareValues(MIN_VALUE, 500) < 0, so o1
        // comes first.
        Long first = l1 != null ? l1 : Long.MIN_VALUE;
        T t2 = (T) o1;
        ElvaToRedeemCode t21 = (ElvaToRedeemCode) t2;
        Long l = AppUtilsKt.parseDateToMillis(t21.getPurchaseDate());
        Long second = l != null ? l : Long.MIN_VALUE;
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
