/*
 * Notifier that does nothing with a listener except dereference it, so a null listener throws
 * NullPointerException.
 */
package location.internal;

import apiinternal.ListenerHolder;
import locationapi.LocationResultCallback;

public final class NoOpResultListener implements ListenerHolder.Notifier {
    @Override
    public final void notifyListener(Object obj) {
        ((LocationResultCallback) obj).getClass();
    }
}
