/*
 * Click handler that moves the instruction dialog's banner one page forward.
 */
package app.scratchcard;

import android.view.View;


public final class NextPageClickListener implements View.OnClickListener {
  public final ScratchCardInstructionDialog fragment;

  public NextPageClickListener(ScratchCardInstructionDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ScratchCardInstructionDialog fragment = this.fragment;
    // The target is the current item plus one; for example, from item 1 it requests item 2.
    fragment.getBinding().banner.setCurrentItem(fragment.getBinding().banner.getCurrentItem() + 1);
  }
}
