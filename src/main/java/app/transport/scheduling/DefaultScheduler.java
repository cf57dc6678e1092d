/*
 * Accepts transport events and hands each one, with its context and completion callback, to the
 * executor as a kind-0 EventSchedulingTask. That task reads this object's registry, store,
 * persistence and synchronizer fields to resolve the backend and persist the event.
 */
package app.transport.scheduling;

import e7.i_2;
import e7.k_2;
import e7.w_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import l7.v_2;

public final class DefaultScheduler implements Scheduler {
    public static final Logger logger = Logger.getLogger(w_2.class.getName());

    public final Executor executor;

    public final f7.e_2 backendRegistry;

    public final v_2 store;

    public final m7.d_2 persistence;

    public final n7.b_2 synchronizer;

    public DefaultScheduler(Executor executor, f7.e_2 backendRegistry, v_2 store, m7.d_2 persistence, n7.b_2 synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.store = store;
        this.persistence = persistence;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void schedule(k_2 transportContext, i_2 eventInternal, b7.g_2 callback) {
        // Follows EventSchedulingTask's argument order: the context goes in the event slot and the
        // event in the encodedEvent slot.
        Runnable eventSchedulingTask = new EventSchedulingTask(this, transportContext, callback, eventInternal, 0);
        this.executor.execute(eventSchedulingTask);
    }
}
