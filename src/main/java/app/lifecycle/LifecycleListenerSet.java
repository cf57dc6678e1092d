/*
 * Relays each lifecycle event, start, stop or destroy, to every registered component, and each
 * event is a separate loop over the same set.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import components.LifecycleComponent;
import util.Util;

public final class LifecycleListenerSet implements LifecycleListener {
    /**
     * The set is backed by a WeakHashMap, so a component referenced only from here can be
     * collected and then stops getting callbacks without any explicit removal.
     */
    public final Set<LifecycleComponent<?>> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        for (LifecycleComponent component : Util.getSnapshot(this.listeners)) {
            component.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleComponent component : Util.getSnapshot(this.listeners)) {
            component.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (LifecycleComponent component : Util.getSnapshot(this.listeners)) {
            component.onDestroy();
        }
    }
}
