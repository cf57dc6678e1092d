package app.scratchcard;

import android.view.View;

import kotlin.reflect.KProperty;

/**
 * Identical to ExitClickListener; the clicked view is ignored and only the dialog is used.
 */
public final class DismissClickListener implements View.OnClickListener {
  public final ScratchCardInstructionDialog fragment;

  public DismissClickListener(ScratchCardInstructionDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KProperty<Object>[] properties = ScratchCardInstructionDialog.properties;
    fragment.g();
  }
}
