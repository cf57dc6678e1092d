/*
 * Function0 that picks its work from an integer kind. Kind 0 stops the player returned by
 * ScratchInteractionTracker.getPlayer and navigates from the game screen to the result screen. Any
 * other kind checks the DrateTec container item in the bottom navigation and then runs the stored
 * navigation action. The single target field is cast differently for each kind, so each kind must
 * be created with a target of the matching type.
 */
package app.scratchcard;

import app.point.DrateTecNavigationAction;
import app.download.NavigationManager;
import app.download.ScratchInteractionTracker;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import kotlin.jvm.functions.Function0;


/**
 * target's type depends on kind: ScratchCardGameFragment for 0, DrateTecNavigationAction for
 * anything else. A mismatch throws ClassCastException.
 */
public final class ScratchCardActions implements Function0<Unit> {
  public final Object target;
  public final int kind;

  public ScratchCardActions(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  // Kind 0 ends the game and shows the result; any other kind opens the e-stamp container.
  @Override
  public final Unit invoke() {
    switch(this.kind) {
      case 0: return finishGame();
      default: return openDrateTecContainer();
    }
  }

  private Unit finishGame() {
    ScratchCardGameFragment fragment = (ScratchCardGameFragment) this.target;
    // The player comes from a static getter on ScratchInteractionTracker, not from the fragment.
    ExoPlayer scratchCardPlayer = ScratchInteractionTracker.getPlayer();
    scratchCardPlayer.stop();
    NavHostFragment.findNavController(fragment).navigate(R.id.action_frag_scratch_card_game_to_frag_scratch_card_result, null, null);
    return Unit.INSTANCE;
  }

  private Unit openDrateTecContainer() {
    DrateTecNavigationAction navAction = (DrateTecNavigationAction) this.target;
    NavigationManager instance = NavigationManager.instance;
    // The bottom-navigation item is checked before the stored action is invoked.
    instance.checkBottomNavItem(R.id.nav_dratetec_container);
    navAction.invoke();
    return Unit.INSTANCE;
  }
}
