/*
 * Two unrelated actions share this Function0, and kind picks between them. Kind 0 goes from the
 * lucky-draw event screen to the my-prize screen and passes the activity id. Any other kind builds
 * an ElvaToProductAttributeAdapter for a product detail view. The target is cast by kind, and the
 * return differs: Unit after navigating, the adapter otherwise.
 */
package app.luckydraw;

import android.os.Bundle;

import app.callbacks.DispatchLambda;
import app.valbetec.ElvaToProductAttributeAdapter;
import kotlin.Unit;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.reflect.KProperty;

public final class LuckyDrawProductAction implements Function0 {
    public final int kind;
    public final Object target;

    public LuckyDrawProductAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                LuckyDrawEventFragment fragment1 = (LuckyDrawEventFragment)target;
                KProperty<Object>[] properties1 = LuckyDrawEventFragment.properties;
                LotteryActivityDetailResponse response1 = fragment1.getViewModel().getActivityDetail();
                Integer id1 = response1 != null? response1.getId(): null;
                // A missing activity detail or id becomes -1, the same value
                // LuckyDrawMyPrizeFragmentArgs.fromBundle gives when the key is absent.
                int activityId1 = id1 != null? id1 : -1;
                NavController navController = NavHostFragment.findNavController(fragment1);
                Bundle args = new Bundle();
                // The key "activityId" is the one LuckyDrawMyPrizeFragmentArgs.fromBundle reads,
                // so both must stay the same.
                args.putInt("activityId", activityId1);
                navController.navigate(R.id.action_frag_lucky_draw_event_to_frag_lucky_draw_my_prize, args, null);
                Unit unit1 = Unit.INSTANCE;
                return unit1;
            default:
                // Any kind other than 0 lands here and expects a ElvaToProductDetailView.
                ElvaToProductDetailView view = (ElvaToProductDetailView)target;
                DispatchLambda lambda = new DispatchLambda(4, view);
                // The adapter is returned rather than Unit, so callers of this branch get the new
                // adapter as the result.
                return new ElvaToProductAttributeAdapter(lambda);
        }
    }
}
