/*
 * Runs one of two deferred actions chosen by kind and casts the held target to match. Kind 0 logs
 * the member out on a MainActivity: it resets the drawer menu to the left drawer list, clears the
 * logged-in flag, the member and the uid, and reloads the main view model. Any other kind marks a
 * PickupMapFragment as not loaded. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.callbacks2;

import kotlin.Unit;

import app.base.PickupMapFragment;
import app.download.MemberSession;
import app.download.SessionState;

import com.pelnotro.loyalty.data.model.enumeration.MenuList;
import com.pelnotro.loyalty.ui.activity.MainActivity;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                activity.getMenuAdapter().setList(activity.getMenuMapper().getMenuItems(MenuList.LeftDrawerList.INSTANCE));
                SessionState.setLoggedIn(false);
                MemberSession memberSession = MemberSession.INSTANCE;
                memberSession.setMember(null);
                memberSession.setUid(-1);
                activity.getMainViewModel().reload(true);
                return Unit.INSTANCE;
            default:
                PickupMapFragment pickupMapFragment = (PickupMapFragment) this.target;
                pickupMapFragment.setHasLoaded(false);
                return Unit.INSTANCE;
        }
    }
}
