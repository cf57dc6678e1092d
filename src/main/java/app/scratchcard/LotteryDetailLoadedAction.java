/*
 * Runs when the lottery activity detail has loaded. It stores the detail in the draw view model,
 * starts the banner scroll, shows the number of valid draw codes and makes the first valid code
 * the current one. The two paths below select the code in the same way. They differ only in the
 * count: the list size when the detail and its code list exist, otherwise 0.
 */
package app.scratchcard;

import app.lottery.LuckyDrawEventBaseViewModel;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import java.util.List;

import kotlin.jvm.functions.Function0;


public final class LotteryDetailLoadedAction implements Function0<Unit> {
  public final ScratchCardEventFragment fragment;
  public final Resources resource;

  public LotteryDetailLoadedAction(ScratchCardEventFragment fragment, Resources resource) {
    this.fragment = fragment;
    this.resource = resource;
  }

  @Override
  public final Unit invoke() {
    ScratchCardEventFragment fragment = this.fragment;
    // The unchecked cast expects the resource to carry a LotteryActivityDetailResponse; any other
    // type throws ClassCastException. The detail must be stored first, because every later step
    // reads it back from the view model.
    fragment.getDrawViewModel().setActivityDetail((LotteryActivityDetailResponse) resource.getResponse());
    fragment.startBannerScroll();
    int drawCount;
    LotteryActivityDetailResponse activityDetail = fragment.getDrawViewModel().getActivityDetail();
    if (activityDetail != null) {
      List<String> list = activityDetail.getValidDrawCodeList();
      if (list != null) {
        // For example, a list of three valid codes binds a count of 3.
        drawCount = list.size();
        fragment.bindDrawCount(drawCount);
        LuckyDrawEventBaseViewModel viewModel = fragment.getDrawViewModel();
        String drawCode = null;
        // The first code is read only when hasValidDrawCodes returns true; otherwise the current
        // code is set to null.
        if (viewModel.hasValidDrawCodes()) {
          LotteryActivityDetailResponse detail = viewModel.getActivityDetail();
          if (detail != null) {
            List<String> list2 = detail.getValidDrawCodeList();
            if (list2 != null) {
              drawCode = list2.get(0);
            }
          }
        }

        // The code is written to the view model and then read back, so the screen shows whatever
        // the view model holds after the update.
        viewModel.setCurrentDrawCode(drawCode);
        fragment.bindDrawCode(fragment.getDrawViewModel().getCurrentDrawCode());
        return Unit.INSTANCE;
      }
    }
    // This path is reached when the detail or its code list is null, so the displayed count is 0.
    drawCount = 0;
    fragment.bindDrawCount(drawCount);
    LuckyDrawEventBaseViewModel viewModel = fragment.getDrawViewModel();
    String drawCode = null;
    if (viewModel.hasValidDrawCodes()) {
      LotteryActivityDetailResponse detail = viewModel.getActivityDetail();
      if (detail != null) {
        List<String> list2 = detail.getValidDrawCodeList();
        if (list2 != null) {
          drawCode = list2.get(0);
        }
      }
    }
    viewModel.setCurrentDrawCode(drawCode);
    fragment.bindDrawCode(fragment.getDrawViewModel().getCurrentDrawCode());
    return Unit.INSTANCE;
  }
}
