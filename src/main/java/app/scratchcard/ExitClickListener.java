/*
 * Click handler that dismisses the scratch-card instruction dialog it was constructed with.
 */
package app.scratchcard;

import android.view.View;


public final class ExitClickListener implements View.OnClickListener {
  public final ScratchCardInstructionDialog fragment;

  public ExitClickListener(ScratchCardInstructionDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.dismiss();
  }
}
