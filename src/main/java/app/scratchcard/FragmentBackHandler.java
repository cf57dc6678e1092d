package app.scratchcard;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;

import kotlin.reflect.KProperty;

public final class FragmentBackHandler extends b.a0_2 {
  public final ScratchCardResultFragment fragment;

  public FragmentBackHandler(ScratchCardResultFragment fragment) {
    super(true);
    this.fragment = fragment;
  }

  /**
   * onExit runs before the navigation call that targets frag_scratch_card_event.
   */
  @Override
  public final void b() {
    KProperty<Object>[] properties = ScratchCardResultFragment.propertyReferences;
    ScratchCardResultFragment fragment = this.fragment;
    fragment.onExit();
    r1.d_2.f(fragment).q(R.id.frag_scratch_card_event, false);
  }
}
