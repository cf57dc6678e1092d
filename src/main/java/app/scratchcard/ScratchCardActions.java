package app.scratchcard;

import app.point.DrateTecNavigationAction;
import app.download.NavigationManager;
import app.download.ScratchInteractionTracker;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

/**
 * target's type depends on kind: ScratchCardGameFragment for 0, DrateTecNavigationAction for
 * anything else. A mismatch throws ClassCastException.
 */
public final class ScratchCardActions implements Function0 {
  public final Object target;
  public final int kind;

  public ScratchCardActions(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  // Kind 0 ends the game and shows the result; any other kind opens the e-stamp container.
  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0: return finishGame();
      default: return openDrateTecContainer();
    }
  }

  private Object finishGame() {
    ScratchCardGameFragment fragment = (ScratchCardGameFragment) this.target;
    KProperty<Object>[] properties = ScratchCardGameFragment.delegatedProperties;
    q7.a3_2 scratchCardPlayer = ScratchInteractionTracker.getPlayer();
    scratchCardPlayer.p();
    q7.s0_2 playerImpl = scratchCardPlayer.b;
    playerImpl.E();
    playerImpl.w.d(1, playerImpl.c());
    playerImpl.z(null);
    new v8.c_2(pc.j0_2.q, playerImpl.V.r);

    ScratchInteractionTracker.getPlayer().r();
    // Navigation to the result screen comes only after all the player calls above have returned.
    r1.d_2.f(fragment).i(R.id.action_frag_scratch_card_game_to_frag_scratch_card_result, null, null);
    return Unit.INSTANCE;
  }

  private Object openDrateTecContainer() {
    DrateTecNavigationAction navAction = (DrateTecNavigationAction) this.target;
    NavigationManager instance = NavigationManager.instance;
    // The bottom navigation item is checked before navAction runs.
    instance.checkBottomNavItem(R.id.nav_dratetec_container);
    navAction.invoke(NavigationManager.navController.getValue());
    return Unit.INSTANCE;
  }
}
