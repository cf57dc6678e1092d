/*
 * Picks the layout a lucky-draw result view inflates from the winning prize's award type. Grand
 * prize has its own layout, second and third prize share a normal-prize layout, and no-prize has a
 * third layout. Each branch points the same ViewStub at its layout, attaches an inflate listener
 * that gets the navigation action and the result view, then inflates. A missing view model, prize
 * or award type, or any unmatched type, inflates nothing.
 */
package app.luckydraw;

import android.view.ViewStub;

import com.pelnotro.loyalty.databinding.FragmentLuckyDrawGameBinding;
import app.binding.ViewStubsBinding;
import app.lottery.LuckyDrawEventBaseViewModel;
import resultview.GrandPrizeViewInflateListener;
import app.luckydraw2.ResultViewInflateListener;
import app.luckydraw2.ThankYouViewInflateListener;
import app.ui.callbacks.LotteryNavigationAction;
import kotlin.Unit;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.WinningPrizeModel;
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType;
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawGameFragment;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LuckyDrawResultAction implements Function0 {
    public final FragmentLuckyDrawGameBinding binding;
    public final LuckyDrawGameFragment fragment;

    public LuckyDrawResultAction(FragmentLuckyDrawGameBinding binding, LuckyDrawGameFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] properties = LuckyDrawGameFragment.properties;
        LuckyDrawResultView resultView = binding.resultView;
        // The navigation action is built once, before the award type is known, and whichever
        // inflate listener is chosen receives it.
        LotteryNavigationAction action = new LotteryNavigationAction(fragment, binding, 1);
        // stubBinding.rootView is the ViewStub that every branch below configures and inflates.
        ViewStubsBinding stubBinding = resultView.binding;
        LuckyDrawEventBaseViewModel eventViewModel1 = resultView.winningPrizeModel;
        WinningPrizeModel tempPrizeModel = eventViewModel1 != null? eventViewModel1.getWinningPrize() : null;
        Integer awardType = tempPrizeModel != null? tempPrizeModel.getAwardType() : null;
        PrizeAwardType.GrandPrize grandPrize = PrizeAwardType.GrandPrize.INSTANCE;
        int value1 = grandPrize.getValue();
        // Each test falls through to the next only when the type is null or differs, so a null
        // type passes every test.
        if (awardType == null || awardType.intValue() != value1) {
            PrizeAwardType.SecondPrize secondPrize = PrizeAwardType.SecondPrize.INSTANCE;
            int value2 = secondPrize.getValue();
            if (awardType == null || awardType.intValue() != value2) {
                PrizeAwardType.ThirdPrize thirdPrize = PrizeAwardType.ThirdPrize.INSTANCE;
                int value3 = thirdPrize.getValue();
                if (awardType == null || awardType.intValue() != value3) {
                    PrizeAwardType.NoPrize noPrize = PrizeAwardType.NoPrize.INSTANCE;
                    int value4 = noPrize.getValue();
                    // Reached when nothing matched, for example a null awardType. It returns Unit
                    // without touching the stub.
                    if (awardType == null || awardType.intValue() != value4) {
                        Unit unit = Unit.INSTANCE;
                        return unit;
                    } else {
                        ViewStub secondStub = stubBinding.rootView;
                        secondStub.setLayoutResource(R.layout.layout_lucky_draw_no_prize);
                        // The listener is set before inflate, so it is in place when inflation
                        // happens.
                        secondStub.setOnInflateListener(new ThankYouViewInflateListener(action, resultView));
                        // A ViewStub leaves its parent once inflated, and inflating it again would
                        // throw, so this check makes a repeat run skip inflation.
                        if (secondStub.getParent() != null) {
                            secondStub.inflate();
                        }
                        Unit unit2 = Unit.INSTANCE;
                        return unit2;
                    }
                }
            }
            // Both second and third prize land here, because only their own inner tests exit the
            // nesting early.
            ViewStub secondStub = stubBinding.rootView;
            secondStub.setLayoutResource(R.layout.layout_lucky_draw_normal_prize);
            secondStub.setOnInflateListener(new ResultViewInflateListener(action, resultView));
            if (secondStub.getParent() != null) {
                secondStub.inflate();
            }
        } else {
            // Only an award type equal to the grand prize value takes this branch.
            ViewStub secondStub = stubBinding.rootView;
            secondStub.setLayoutResource(R.layout.layout_lucky_draw_result_grand_prize);
            secondStub.setOnInflateListener(new GrandPrizeViewInflateListener(action, resultView));
            if (secondStub.getParent() != null) {
                secondStub.inflate();
            }
        }
        Unit unit3 = Unit.INSTANCE;
        return unit3;
    }
}
