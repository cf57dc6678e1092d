/*
 * Click handler that asks the fragment's draw view model for the previous draw code and shows it.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;


public final class EventInfoClickListener implements View.OnClickListener {
  public final ScratchCardEventFragment fragment;

  public EventInfoClickListener(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ScratchCardEventFragment fragment = this.fragment;
    String drawCode = fragment.getDrawViewModel().previousDrawCode();
    // A null code from previousDrawCode leaves the displayed code as it is.
    if (drawCode != null) {
      fragment.bindDrawCode(drawCode);
    }
  }
}
