/*
 * Click handler that asks the fragment's draw view model for the next draw code and shows it.
 */
package app.scratchcard;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;


public final class CopyDrawCodeClickListener implements View.OnClickListener {
  public final ScratchCardEventFragment fragment;

  public CopyDrawCodeClickListener(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ScratchCardEventFragment fragment = this.fragment;
    String drawCode = fragment.getDrawViewModel().nextDrawCode();
    // A null code from nextDrawCode leaves the displayed code as it is.
    if (drawCode != null) {
      fragment.bindDrawCode(drawCode);
    }
  }
}
