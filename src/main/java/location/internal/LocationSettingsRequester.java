/*
 * Remote call that checks location settings. It passes the stored request and a
 * SettingsCallbackStub that wraps the call's task source, so the service's answer goes back to
 * that task.
 */
package location.internal;

import apiinternal.RemoteCall;
import locationapi.SettingsRequest;
import tasks.TaskSource;

public final class LocationSettingsRequester implements RemoteCall {
    public final SettingsRequest request;

    public LocationSettingsRequester(SettingsRequest settingsRequest) {
        this.request = settingsRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((GoogleLocationManagerService) ((LocationClient) obj).getService()).checkLocationSettings(this.request, new SettingsCallbackStub((TaskSource) obj2));
    }
}
