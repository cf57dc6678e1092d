package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.databinding.PrizeDialogBinding;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import kotlin.reflect.KProperty;

public final class ShowPrizeDialogClickListener implements View.OnClickListener {
  public final PrizeDialogBinding prize;
  public final ScratchCardEventFragment fragment;

  public ShowPrizeDialogClickListener(ScratchCardEventFragment fragment, PrizeDialogBinding prize) {
    this.fragment = fragment;
    this.prize = prize;
  }

  /**
   * Submits through EventSubmitAction with the stored binding, wrapped in runAfterLogin; the
   * clicked view is not used.
   */
  @Override
  public final void onClick(View view) {
    KProperty<Object>[] properties = ScratchCardEventFragment.PROPERTIES;
    ScratchCardEventFragment fragment = this.fragment;
    PrizeDialogBinding prize = this.prize;
    fragment.runAfterLogin(new EventSubmitAction(fragment, prize));
  }
}
