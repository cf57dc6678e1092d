/*
 * Runnable serving two jobs chosen by kind, with its four Object fields read differently by each.
 * Kind 0 is the DefaultScheduler job: resolve the backend named in the transport context, convert
 * the event with it, queue persistence through the synchronizer, and report the outcome to the
 * callback. Any other kind takes an attempt number and transformer from the first argument and
 * forwards them, with the context and event, to t on the object in the event slot.
 */
package app.transport.scheduling;

import e7.i_2;
import e7.k_2;

import f7.l_2;

import java.util.logging.Logger;

import t8.c0_2;
import t8.r_2;
import t8.u_2;
import t8.x_2;

public final class EventSchedulingTask implements Runnable {
    public final int kind;

    public final Object scheduler;

    public final Object event;

    public final Object callback;

    public final Object encodedEvent;

    public EventSchedulingTask(Object scheduler, Object event, Object callback, Object encodedEvent, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.event = event;
        this.callback = callback;
        this.encodedEvent = encodedEvent;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DefaultScheduler scheduler = (DefaultScheduler) this.scheduler;
                k_2 transportContext = (k_2) event;
                String backendName = transportContext.a;
                b7.g_2 callback = (b7.g_2) this.callback;
                i_2 eventInternal = (i_2) this.encodedEvent;
                Logger logger = DefaultScheduler.logger;
                try {
                    l_2 backend = scheduler.backendRegistry.a(backendName);
                    // An unregistered backend name is reported to the callback as an
                    // IllegalArgumentException, and nothing is converted or queued.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.b(new IllegalArgumentException(message));
                    } else {
                        i_2 backendEvent = backend.b(eventInternal);
                        n7.b_2 synchronizer = scheduler.synchronizer;
                        synchronizer.f(new EventDispatchCallback(scheduler, transportContext, backendEvent));
                        // Success is reported as null, only after the synchronizer call has
                        // returned.
                        callback.b(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.b(e);
                }
                return;
            }
            default: {
                c0_2.a_2 attempt = (c0_2.a_2) this.scheduler;
                r_2 transportContext = (r_2) callback;
                u_2 eventInternal = (u_2) encodedEvent;
                int attemptNumber = attempt.a;
                x_2.b_2 transformer = attempt.b;
                ((c0_2) event).t(attemptNumber, transformer, transportContext, eventInternal);
                return;
            }
        }
    }
}
