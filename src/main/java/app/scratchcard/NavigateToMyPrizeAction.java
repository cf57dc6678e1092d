/*
 * Action that navigates from the scratch-card event screen to the my-prize screen through the
 * fragment's NavController, with no arguments and no navigation options.
 */
package app.scratchcard;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import kotlin.jvm.functions.Function0;


public final class NavigateToMyPrizeAction implements Function0<Unit> {
  public final ScratchCardEventFragment fragment;

  public NavigateToMyPrizeAction(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Unit invoke() {
    // The fragment must be hosted in a navigation graph; otherwise findNavController throws
    // IllegalStateException.
    androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
        .navigate(R.id.action_frag_scratch_card_event_to_frag_scratch_card_my_prize, null, null);
    return Unit.INSTANCE;
  }
}
