/*
 * Runs once a draw response is handled. It stores the response's winning prize in the draw view
 * model, then finds the matching configured prize to get its extra image and checks whether the
 * award is a generic prize. Finally it starts the prize-image update on the scratch card view and
 * plays the reveal animation. The view model must be written first, because every later
 * getWinningPrize read depends on that value.
 */
package app.scratchcard;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.WinningPrizeModel;
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse;
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType;
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import scratchcard.UpdatePrizeImageCoroutine;
import app.lottery.LuckyDrawEventBaseViewModel;

public final class LotteryResultCallable implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ScratchCardGameFragment fragment;

    public final Resources resources;

    public LotteryResultCallable(ScratchCardGameFragment fragment, Resources resource) {
        this.fragment = fragment;
        this.resources = resource;
    }

    @Override
    public final kotlin.Unit invoke() {
        ScratchCardGameFragment fragment = this.fragment;
        LuckyDrawEventBaseViewModel viewModel = fragment.getDrawViewModel();
        // A null response leaves the winning prize null; findPrizeById then receives a null ID,
        // the image is null and isGenericPrize stays false.
        DoLotteryResponse response = (DoLotteryResponse) this.resources.getResponse();
        WinningPrizeModel prizeModel = response != null ? response.getData() : null;
        viewModel.setWinningPrize(prizeModel);
        LuckyDrawEventBaseViewModel drawViewModel = fragment.getDrawViewModel();
        WinningPrizeModel winningPrizeModel = fragment.getDrawViewModel().getWinningPrize();
        LotteryActivityDetailResponse.Prize prize = drawViewModel.findPrizeById(winningPrizeModel != null ? winningPrizeModel.getID() : null);
        ScratchCardViewGroup scratchCardView = fragment.getBinding().viewGroupScratchCard;
        String extraPrizeImage = prize != null ? prize.getExtraPrizeImage() : null;
        WinningPrizeModel winningPrizeModel2 = fragment.getDrawViewModel().getWinningPrize();
        // True only when the award type is non-null and equals the GenericPrize value; a null
        // award type or any other number gives false.
        boolean isGenericPrize = false;
        if (winningPrizeModel2 != null) {
            Integer awardType = winningPrizeModel2.getAwardType();
            int value = PrizeAwardType.GenericPrize.INSTANCE.getValue();
            // The comparison unboxes the Integer, so the null check has to come first or a null
            // award type would throw NullPointerException.
            if (awardType != null && awardType == value) {
                isGenericPrize = true;
            }
        }
        ScratchCardRevealAnimation revealAnimation = new ScratchCardRevealAnimation(scratchCardView, fragment);
        // UpdatePrizeImageCoroutine is handed off before revealAnimation.invoke() is called.
        // extraPrizeImage is null when no prize matched the winning ID.
        UpdatePrizeImageCoroutine.launchUpdateScratchCardPrizeImage(scratchCardView, extraPrizeImage, isGenericPrize);
        revealAnimation.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
