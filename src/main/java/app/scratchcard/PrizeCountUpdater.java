/*
 * Runnable that refreshes the event fragment's draw-count display from the size of the
 * valid-draw-code list in the view model's activity detail.
 */
package app.scratchcard;

import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import java.util.List;


public final class PrizeCountUpdater implements Runnable {
  public final ScratchCardEventFragment fragment;

  public PrizeCountUpdater(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    ScratchCardEventFragment fragment = this.fragment;
    // The count stays 0 when the detail or its code list is null, so bindDrawCount is called in
    // every case.
    int drawCount = 0;
    LotteryActivityDetailResponse activityDetail = fragment.getDrawViewModel().getActivityDetail();
    if (activityDetail != null) {
      List<String> drawList = activityDetail.getValidDrawCodeList();
      if (drawList != null) {
        drawCount = drawList.size();
      }
    }
    fragment.bindDrawCount(drawCount);
  }
}
