/*
 * Click handler that leaves the reveal-all-prize screen by popping one entry from the navigation
 * back stack.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardRevealAllPrizeFragment;


public final class RevealAllClickListener implements View.OnClickListener {
  public final ScratchCardRevealAllPrizeFragment fragment;

  public RevealAllClickListener(ScratchCardRevealAllPrizeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // popBackStack returns false and does nothing when there is no entry to pop.
    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
  }
}
