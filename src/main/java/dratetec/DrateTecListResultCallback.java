/*
 * Paging listener that first updates the list fragment's empty state with mode 0 and then decides
 * what happens to a pending share. A null or empty page resets the fragment's sharing state to
 * None. A non-empty page schedules FragmentDeferredAction kind 1, but only when the user is logged
 * in and the state is RedirectFromHome or TriggerShareAfterLogin. The action is scheduled to run
 * once the binding's content view is laid out.
 */
package dratetec;

import android.view.View;

import paging.PagingListener;

import app.ui.helpers.ViewExtensionsKt;

import app.callbacks.FragmentDeferredAction;

import com.pelnotro.loyalty.data.api.model.DrateTecModel;
import com.pelnotro.loyalty.data.model.enumeration.DonationSharingState;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import java.util.List;

import app.download.SessionState;

import kotlin.Unit;

public final class DrateTecListResultCallback implements PagingListener.Listener {
    public final DrateTecListFragment fragment;

    public DrateTecListResultCallback(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageLoaded(List<DrateTecModel> list) {
        DonationSharingState state;
        DrateTecListFragment fragment = this.fragment;
        fragment.updateEmptyState(0, list);
        // Null and empty both count as no items, so a pending redirect or post-login share is
        // cleared.
        if (list == null || list.isEmpty()) {
            fragment.sharingState = DonationSharingState.None.INSTANCE;
        } else {
            // For a logged-out user the sharing state is left untouched, so it is still there when
            // a later page arrives.
            if (!SessionState.isLoggedIn()) {
                return;
            }
            state = fragment.sharingState;
            if (!(state instanceof DonationSharingState.RedirectFromHome) && !(state instanceof DonationSharingState.TriggerShareAfterLogin)) {
                return;
            }
            FragmentDeferredAction action = new FragmentDeferredAction(fragment, 1);
            View root = fragment.getBinding().contentView;
            // The action is not invoked directly but through runWhenLaidOut on the content view.
            // The lambda adapts it to the Unit-returning callback that helper takes.
            ViewExtensionsKt.runWhenLaidOut(root, () -> {
                action.invoke();
                return Unit.INSTANCE;
            });
        }
    }
}
