/*
 * Work handed to the synchronizer that writes the backend-converted event under its transport
 * context through persistence, then passes that context with the value 1 to the scheduler's store;
 * it returns null.
 */
package app.transport.scheduling;

import e7.k_2;
import e7.o_2;

public final class EventDispatchCallback implements n7.b_2.a_2 {
    public final DefaultScheduler scheduler;

    public final k_2 transportContext;

    public final o_2 event;

    public EventDispatchCallback(DefaultScheduler scheduler, k_2 transportContext, o_2 event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object b() {
        o_2 backendEvent = this.event;
        DefaultScheduler scheduler = this.scheduler;
        m7.d_2 persistence = scheduler.persistence;
        k_2 transportContext = this.transportContext;
        // The event is written before the store call, so the store is reached only after
        // persistence has succeeded.
        persistence.G(transportContext, backendEvent);
        scheduler.store.a(transportContext, 1);
        return null;
    }
}
