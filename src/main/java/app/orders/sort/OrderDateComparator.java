/*
 * Orders order-history entries by order date, oldest first, parsing each date string with the
 * supplied SimpleDateFormat. A date that is null or fails to parse counts as null, and Kotlin's
 * compareValues ranks null before any real date.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import kotlin.comparisons.ComparisonsKt;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class OrderDateComparator<T> implements Comparator<T>
{
    public final OrderHistoryHolder holder;
    public final SimpleDateFormat dateFormat;

    public OrderDateComparator(OrderHistoryHolder orderHistoryHolder, SimpleDateFormat simpleDateFormat) {
        this.holder = orderHistoryHolder;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        OrderHistoryModel orderHistoryModel = (OrderHistoryModel)a;
        OrderHistoryModel orderHistoryModel2 = (OrderHistoryModel)b;
        String date = orderHistoryModel.getOrderDate();
        // The holder is touched only by this call, which throws NullPointerException if the holder
        // is null.
        this.holder.getClass();
        Date secondDate = null;
        Date firstDate = null;
        if (date != null) {
            try {
                // A parse failure of any kind leaves firstDate null; the sort itself goes on.
                firstDate = this.dateFormat.parse(date);
            } catch (Exception e) {
            }
        }
        date = orderHistoryModel2.getOrderDate();
        if (date != null) {
            try {
                secondDate = this.dateFormat.parse(date);
            } catch (Exception e2) {
            }
        }
        // Example: a dated and b undated gives compareValues(date, null) = 1, so b sorts before a.
        return ComparisonsKt.compareValues(firstDate, secondDate);
    }
}
