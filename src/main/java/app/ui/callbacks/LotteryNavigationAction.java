/*
 * Performs one of two deferred actions on a fragment, chosen by kind, with the held data cast to
 * match. Kind 0 takes an EventFragment and a lottery detail resource. While the fragment is
 * attached, it clears the fragment's requests and navigates by activity kind. A lucky star lottery
 * opens the lucky draw graph with the detail, its id and a pop-back tab of -1. A scratch card
 * opens the scratch card graph with the detail alone. Other activity kinds only clear requests.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import app.base.BaseFragment;
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawGameBinding;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind;
import com.pelnotro.loyalty.ui.fragment.EventFragment;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawGameFragment;

import java.io.Serializable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.navigation.fragment.NavHostFragment;

public final class LotteryNavigationAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 for event lottery navigation, anything else for the game
     * image.
     */
    public final int kind;
    public final BaseFragment fragment;
    /**
     * Holds a Resources for kind 0 and a FragmentLuckyDrawGameBinding otherwise; a mismatch throws
     * ClassCastException.
     */
    public final Object data;

    public LotteryNavigationAction(BaseFragment baseFragment, Object obj, int i) {
        this.kind = i;
        this.fragment = baseFragment;
        this.data = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object data = this.data;
        BaseFragment baseFragment = this.fragment;
        switch (kind) {
            case 0: {
                EventFragment fragment = (EventFragment) baseFragment;
                Resources resource = (Resources) data;
                // When the fragment is not added nothing happens, not even clearRequests.
                if (fragment.isAdded()) {
                    // Requests are cleared before the activity kind is checked, so an unknown or
                    // missing kind still clears them.
                    fragment.clearRequests();
                    LotteryActivityDetailResponse lotteryActivityDetailResponse = (LotteryActivityDetailResponse) resource.getResponse();
                    Integer activityKind;
                    if (lotteryActivityDetailResponse != null) {
                        activityKind = lotteryActivityDetailResponse.getActivityKind();
                    } else {
                        activityKind = null;
                    }
                    int luckyStarValue = ActivityKind.LuckyStarLottery.INSTANCE.getValue();
                    // A null detail or a null kind skips both routes; only a matching ActivityKind
                    // value navigates.
                    if (activityKind == null || activityKind.intValue() != luckyStarValue) {
                        int scratchCardValue = ActivityKind.ScratchCardLuckyDraw.INSTANCE.getValue();
                        if (activityKind != null && activityKind.intValue() == scratchCardValue) {
                            LotteryActivityDetailResponse detailResponse = (LotteryActivityDetailResponse) resource.getResponse();
                            Bundle bundle = new Bundle();
                            // These checks test the response class, not the instance, so the same
                            // branch is taken on every call.
                            if (Parcelable.class.isAssignableFrom(LotteryActivityDetailResponse.class)) {
                                bundle.putParcelable("detailResponse", detailResponse);
                            } else if (Serializable.class.isAssignableFrom(LotteryActivityDetailResponse.class)) {
                                bundle.putSerializable("detailResponse", (Serializable) (Object) detailResponse);
                            }
                            NavHostFragment.findNavController(fragment)
                                    .navigate(com.pelnotro.loyalty.R.id.nested_nav_event_scratch_card, bundle, null);
                        }
                    } else {
                        LotteryActivityDetailResponse detailResponse = (LotteryActivityDetailResponse) resource.getResponse();
                        // The response is non-null here because its kind matched. A null id falls
                        // back to -1, so id 42 gives activityId 42 and a null id gives -1.
                        Integer id = ((LotteryActivityDetailResponse) resource.getResponse()).getId();
                        int activityId = id != null ? id.intValue() : -1;
                        Bundle bundle = new Bundle();
                        // popBackTabId is always -1 on this path.
                        bundle.putInt("popBackTabId", -1);
                        bundle.putInt("activityId", activityId);
                        if (Parcelable.class.isAssignableFrom(LotteryActivityDetailResponse.class)) {
                            bundle.putParcelable("detailResponse", detailResponse);
                        } else {
                            // This branch throws when the class is neither Parcelable nor
                            // Serializable.
                            if (!Serializable.class.isAssignableFrom(LotteryActivityDetailResponse.class)) {
                                throw new UnsupportedOperationException(LotteryActivityDetailResponse.class
                                        .getName()
                                        .concat(" must implement Parcelable or Serializable or must be an Enum."));
                            }
                            bundle.putSerializable("detailResponse", (Serializable) (Object) detailResponse);
                        }
                        NavHostFragment.findNavController(fragment).navigate(com.pelnotro.loyalty.R.id.nested_nav_event_lucky_draw, bundle, null);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                LuckyDrawGameFragment gameFragment = (LuckyDrawGameFragment) baseFragment;
                FragmentLuckyDrawGameBinding it = (FragmentLuckyDrawGameBinding) data;
                // The game image is passed to fadeView with 1.0F and a null last argument.
                LuckyDrawGameFragment.fadeView(gameFragment, it.gameImage, 1.0F, null);
                return Unit.INSTANCE;
            }
        }
    }
}
