/*
 * Click handler that builds an EventSubmitAction from the event fragment and its view binding, and
 * passes it to the fragment's runAfterLogin.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.databinding.ScratchCardEventBinding;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;


public final class ShowPrizeDialogClickListener implements View.OnClickListener {
  public final ScratchCardEventBinding prize;
  public final ScratchCardEventFragment fragment;

  /**
   * The constructor takes the fragment first and the binding second, an order that differs from
   * the field declarations.
   */
  public ShowPrizeDialogClickListener(ScratchCardEventFragment fragment, ScratchCardEventBinding prize) {
    this.fragment = fragment;
    this.prize = prize;
  }

  @Override
  public final void onClick(View view) {
    ScratchCardEventFragment fragment = this.fragment;
    ScratchCardEventBinding prize = this.prize;
    fragment.runAfterLogin(new EventSubmitAction(fragment, prize));
  }
}
