/*
 * Observer on a Boolean signal. When the value is true, it resets the list fragment's sharing
 * state to None and then sets SessionState.loggedInOnce to false.
 */
package dratetec;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.data.model.enumeration.DonationSharingState;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import app.download.SessionState;

public final class DrateTecSharingResetObserver implements Observer {
    public final DrateTecListFragment fragment;

    public DrateTecSharingResetObserver(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean triggered = (Boolean) obj;
        // A false value changes nothing. Only true resets the state and the flag, in that order
        // within one call.
        if (triggered) {
            DrateTecListFragment fragment = this.fragment;
            fragment.sharingState = DonationSharingState.None.INSTANCE;
            SessionState.loggedInOnce.setValue(Boolean.FALSE);
        }
    }
}
