/*
 * Handles each lottery-draw resource update for the scratch card game screen. It clears the view
 * model's drawing flag once the draw has finished, then passes the resource to the fragment's
 * handleResponse. That call also gets the draw wrapper, a result handler of kind 0, a
 * LotteryResultCallable bound to this same resource, and one-time loading.
 */
package app.scratchcard;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.Status;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import com.pelnotro.loyalty.data.api.response.DoLotteryResponse;
import com.pelnotro.loyalty.data.model.enumeration.LoadingType;

public final class GameResourcesObserver implements kotlin.jvm.functions.Function1<Resources<?>, kotlin.Unit> {
    public final ScratchCardGameFragment fragment;

    public GameResourcesObserver(ScratchCardGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(Resources<?> obj) {
        Resources<DoLotteryResponse> resources = (Resources<DoLotteryResponse>) obj;
        ScratchCardGameFragment fragment = this.fragment;
        // Any status other than LOADING, success or failure alike, ends the drawing state; a
        // LOADING update leaves the flag as it was.
        if (resources.getStatus() != Status.LOADING) {
            fragment.getDrawViewModel().setDrawing(false);
        }
        fragment.handleResponse(resources,
                fragment.getDrawViewModel().getDoLotteryWrapper(), (kotlin.jvm.functions.Function1) new ScratchCardGameResultHandler(fragment, 0), new LotteryResultCallable(fragment, resources), LoadingType.OneTime.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
