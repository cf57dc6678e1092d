package app.point;

import app.base.BaseFragment;
import app.download.NavigationManager;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType;
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

/**
 * The action id decides which fragment type is expected: 0 needs a PointRewardDetailFragment, any
 * other value a ElvaToPaymentResultFragment. The wrong type throws ClassCastException.
 */
public final class PointActionRunner implements Function0 {
    public final int actionId;
    public final BaseFragment fragment;

    public PointActionRunner(BaseFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0:
                {
                    // Leave the reward detail screen
                    PointRewardDetailFragment detailFragment = (PointRewardDetailFragment) fragment;
                    NavHostFragment.findNavController(detailFragment).navigateUp();
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Return to the shop easy home and show the unused codes
                    ElvaToPaymentResultFragment resultFragment = (ElvaToPaymentResultFragment) fragment;
                    // Popping non-inclusively keeps the home screen, so the redeem list opens on
                    // top of it.
                    NavHostFragment.findNavController(resultFragment).popBackStack(R.id.frag_shop_easy_home, false);
                    NavigationManager.navigateToElvaToRedeem(ElvaToRedeemListType.Code.Unused.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
