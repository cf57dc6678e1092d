/*
 * Back-press callback for the scratch-card result screen that clears the result and returns to the
 * event screen.
 */
package app.scratchcard;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;


public final class FragmentBackHandler extends OnBackPressedCallback {
  public final ScratchCardResultFragment fragment;

  public FragmentBackHandler(ScratchCardResultFragment fragment) {
    // Passing true creates the callback enabled, so it takes back presses as soon as it is
    // registered.
    super(true);
    this.fragment = fragment;
  }

  @Override
  public final void handleOnBackPressed() {
    ScratchCardResultFragment fragment = this.fragment;
    fragment.resetResult();
    // With inclusive set to false, entries above the event destination are popped and the event
    // destination itself stays on the stack.
    NavHostFragment.findNavController(fragment).popBackStack(R.id.frag_scratch_card_event, false);
  }
}
