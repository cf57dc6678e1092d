/*
 * Gives the same ordering as OrderNoComparator: order attributes by product order number, highest
 * first. A missing product attribute or order number counts as null and sorts after every numbered
 * entry.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class OrderNoTieComparator<T> implements Comparator<T>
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
        // Example: a without a product attribute and b=3 give compareValues(3, null) = 1, so a
        // goes last.
        return ComparisonsKt.compareValues(d, orderNo);  /*compare orderno*/
    }
}
