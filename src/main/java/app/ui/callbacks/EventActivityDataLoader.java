/*
 * Runs after a redemption activity info request completes. If the event fragment is still
 * attached, has a view, and is the current navigation destination, it passes the returned activity
 * data on to the next destination in an arguments bundle. Each guard, when it fails, returns Unit
 * without navigating, so the callback can arrive late without side effects.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse;
import com.pelnotro.loyalty.ui.fragment.EventFragment;

import java.io.Serializable;

public final class EventActivityDataLoader implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final EventFragment fragment;
    public final Resources resources;

    public EventActivityDataLoader(EventFragment eventFragment, Resources resource) {
        this.fragment = eventFragment;
        this.resources = resource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        EventFragment eventFragment = this.fragment;
        // A detached fragment is skipped entirely, because the steps below use its host and its
        // navigation controller.
        if (eventFragment.isAdded()) {
            eventFragment.clearRequests();
            RedemptionActivityInfoResponse redemptionActivityInfoResponse = (RedemptionActivityInfoResponse) this.resources.getResponse();
            // A null response gives null data, and that null is still put into the bundle and
            // navigated with.
            RedemptionActivityInfoModel data = redemptionActivityInfoResponse != null ? redemptionActivityInfoResponse.getData() : null;
            if (eventFragment.getView() != null) {
                androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(eventFragment).getCurrentDestination();
                // Navigating only from frag_event keeps a late or repeated callback from firing
                // this action from another destination, where NavController would reject an action
                // id it cannot resolve.
                if (destination != null && destination.getId() == R.id.frag_event) {
                    androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(eventFragment);
                    Bundle bundle = new Bundle();
                    // The model's type decides how it is stored under activityData. If it were
                    // neither Parcelable nor Serializable, the key would be left out and the next
                    // screen would get no data.
                    if (Parcelable.class.isAssignableFrom(RedemptionActivityInfoModel.class)) {
                        bundle.putParcelable("activityData", data);
                    } else if (Serializable.class.isAssignableFrom(RedemptionActivityInfoModel.class)) {
                        bundle.putSerializable("activityData", (Serializable) (Object) data);
                    }
                    navController.navigate(R.id.action_frag_event_to_nested_nav_event_kakao, bundle, null);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
