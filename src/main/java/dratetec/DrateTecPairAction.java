package dratetec;

import app.base.ShareBaseFragment;

import androidx.navigation.fragment.NavHostFragment;

import elvato.ElvaToCheckoutFragment;

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * The target must match the kind: DrateTecListFragment for 0 and ElvaToCheckoutFragment
 * otherwise. Any other target makes the cast throw.
 */
public final class DrateTecPairAction implements Function0 {
    public final int kind;
    public final ShareBaseFragment target;

    public DrateTecPairAction(ShareBaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 toggles the e-stamp sharing mode; any other kind pops the checkout screen.
    @Override
    public Object invoke() {
        int kind = this.kind;
        ShareBaseFragment shareTarget = this.target;
        switch (kind) {
            case 0: {
                {
                    DrateTecListFragment fragment = (DrateTecListFragment) shareTarget;
                    // Unlike DrateTecRefreshAction, this toggles sharing mode with no login check.
                    fragment.setSharingMode(!fragment.sharingMode, true);
                    fragment.refreshSharingUi();
                    return Unit.INSTANCE;
                }
            }
            default: {
                ElvaToCheckoutFragment checkout = (ElvaToCheckoutFragment) shareTarget;
                // Leaves the checkout screen by popping the navigation back stack.
                NavHostFragment.findNavController(checkout).popBackStack();
                return Unit.INSTANCE;
            }
        }
    }
}
