/*
 * Orders order-history entries by order date, newest first. b's date is parsed into firstDate and
 * a's into secondDate, which reverses the comparison. Dates that are null or fail to parse become
 * null and sort after all real dates.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import kotlin.comparisons.ComparisonsKt;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class ReverseOrderDateComparator<T> implements Comparator<T>
{
    public final OrderHistoryHolder holder;
    public final SimpleDateFormat dateFormat;

    public ReverseOrderDateComparator(OrderHistoryHolder orderHistoryHolder, SimpleDateFormat simpleDateFormat) {
        this.holder = orderHistoryHolder;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        OrderHistoryModel orderHistoryModel = (OrderHistoryModel)a;
        OrderHistoryModel orderHistoryModel2 = (OrderHistoryModel)b;
        String date = orderHistoryModel2.getOrderDate();
        this.holder.getClass();
        Date secondDate = null;
        Date firstDate = null;
        if (date != null) {
            try {
                // A parse failure of any kind leaves the date null; the sort itself goes on.
                firstDate = this.dateFormat.parse(date);
            } catch (Exception e) {
            }
        }
        date = orderHistoryModel.getOrderDate();
        if (date != null) {
            try {
                secondDate = this.dateFormat.parse(date);
            } catch (Exception e2) {
            }
        }
        // Example: a earlier than b gives compareValues(bDate, aDate) = 1, so a goes after b. An
        // undated a gives compareValues(bDate, null) = 1, so a goes last.
        return ComparisonsKt.compareValues(firstDate, secondDate);
    }
}
