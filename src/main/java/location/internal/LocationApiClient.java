/*
 * Client for the location API, built entirely by its base class from the given context, activity,
 * descriptor, options and settings.
 */
package location.internal;

import android.app.Activity;
import android.content.Context;

import api.ApiClientBase;
import api.ApiDescriptor;

public final class LocationApiClient extends ApiClientBase {
    public LocationApiClient(Context context, Activity activity, ApiDescriptor apiDescriptor, ApiDescriptor.Options options, ApiClientBase.Settings settings) {
        super(context, activity, apiDescriptor, options, settings);
    }
}
