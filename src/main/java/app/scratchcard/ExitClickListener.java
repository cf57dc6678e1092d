package app.scratchcard;

import android.view.View;

import kotlin.reflect.KProperty;

/**
 * Same handler as DismissClickListener; both just call g on the dialog.
 */
public final class ExitClickListener implements View.OnClickListener {
  public final ScratchCardInstructionDialog fragment;

  public ExitClickListener(ScratchCardInstructionDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KProperty<Object>[] property = ScratchCardInstructionDialog.properties;
    fragment.g();
  }
}
