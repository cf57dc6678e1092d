/*
 * Click handler that does not navigate directly. It wraps navigation to the my-prize screen in
 * NavigateToMyPrizeAction and passes that action to the fragment's runAfterLogin.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;


public final class OpenPostGameClickListener implements View.OnClickListener {
  public final ScratchCardEventFragment fragment;

  public OpenPostGameClickListener(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ScratchCardEventFragment fragment = this.fragment;
    fragment.runAfterLogin(new NavigateToMyPrizeAction(fragment));
  }
}
