/*
 * Sorts order attributes by their product attribute's order number, highest first, because b's
 * number is compared against a's. A missing product attribute or order number counts as null and
 * sorts last.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class OrderNoComparator<T> implements Comparator<T>
{
    @Override
    public final int compare(Object a, Object b)
    {
        OrderHistoryModel.Attribute.ProductAttribute productAttribute = ((OrderHistoryModel.Attribute)b).getProductAttribute();
        Integer orderNo = null;
        Integer d = (productAttribute != null) ? productAttribute.getOrderNo() : null;
        productAttribute = ((OrderHistoryModel.Attribute)a).getProductAttribute();
        if (productAttribute != null) {
            orderNo = productAttribute.getOrderNo();
        }
        // Example: a=1 and b=5 give compareValues(5, 1) = 1, so a goes after b.
        return ComparisonsKt.compareValues(d, orderNo);
    }
}
