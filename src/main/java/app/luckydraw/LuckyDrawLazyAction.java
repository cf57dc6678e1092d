/*
 * Returns a different result for each kind. For kind 0 it builds ActivityIdParams from the
 * my-prize fragment's navigation arguments. For any other kind it reports the product view's group
 * to its listener and returns Unit. The target is held as Object and cast according to kind, so a
 * kind and target that do not match throw ClassCastException.
 */
package app.luckydraw;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawMyPrizeFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import app.productlist.ProductListListener;
import params.ActivityIdParams;

public final class LuckyDrawLazyAction implements Function0 {
    public final int kind;
    public final Object target;

    public LuckyDrawLazyAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                LuckyDrawMyPrizeFragment fragment1 = (LuckyDrawMyPrizeFragment)target;
                KProperty<Object>[] properties1 = LuckyDrawMyPrizeFragment.PROPERTIES;
                // The id is passed through unchanged, so whatever the navigation arguments hold,
                // -1 included, reaches the params.
                int activityId1 = fragment1.getNavArgs().activityId;
                ActivityIdParams params1 = new ActivityIdParams(activityId1);
                return params1;
            default:
                ElvaToProductView view = (ElvaToProductView)target;
                ElvaToProductGroup group1 = view.group;
                Number id1 = group1 != null? group1.getId(): null;
                // Nothing is reported if the group is null, its id is null, or no listener is set,
                // and Unit is still returned.
                if (id1 != null) {
                    int groupId = id1.intValue();
                    ProductListListener callback = view.listener;
                    if (callback != null) {
                        // A fresh empty list goes with the group id on every call.
                        ArrayList array1 = new ArrayList();
                        callback.onGroupSelected(groupId, array1);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
        }
    }
}
