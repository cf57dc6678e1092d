package app.elvato.mapping;

import com.pelnotro.loyalty.data.model.InitElvaToCategory;
import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by the field that matches kind: 0 uses getOrderNo on InitElvaToCategory, any other
 * value uses getOrderNoSales on ElvaToProductGroup. Both elements must be of that type.
 * compareValues ranks null below any value, so null order numbers sort last.
 */
public final class OrderNoComparator implements Comparator {

    public final int kind;

    public OrderNoComparator(int kind) {
        this.kind = kind;
    }

    // Both kinds sort by order number, highest first.
    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((InitElvaToCategory) obj2).getOrderNo(), ((InitElvaToCategory) obj1).getOrderNo());
            default:
                return ComparisonsKt.compareValues(((ElvaToProductGroup) obj2).getOrderNoSales(), ((ElvaToProductGroup) obj1).getOrderNoSales());
        }
    }
}
