package app.scratchcard;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.Status;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import app.base.BaseFragment;

public final class GameResourcesObserver implements kotlin.jvm.functions.Function1 {
    public final ScratchCardGameFragment fragment;

    public GameResourcesObserver(ScratchCardGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Resources resources = (Resources) obj;
        kotlin.reflect.KProperty<Object>[] propertys = ScratchCardGameFragment.$$delegatedProperties;
        ScratchCardGameFragment fragment = this.fragment;
        // Any status other than LOADING clears isDrawing before handleResponse runs, so the
        // handlers already see the draw as finished.
        if (resources.getStatus() != Status.LOADING) {
            fragment.getDrawViewModel().isDrawing = false;
        }
        // Both handlers receive this fragment, and the result callable also gets this same
        // resources object.
        BaseFragment.handleResponse$default(fragment, resources,
                fragment.getDrawViewModel().doLotteryWrapper, new ScratchCardGameResultHandler(fragment, 0), new LotteryResultCallable(fragment, resources), 10);
        return kotlin.Unit.INSTANCE;
    }
}
