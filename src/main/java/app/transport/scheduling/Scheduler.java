/*
 * Contract for accepting a transport event together with its context and a completion callback.
 */
package app.transport.scheduling;

import e7.i_2;
import e7.k_2;

public interface Scheduler {
    void schedule(k_2 transportContext, i_2 eventInternal, b7.g_2 callback);
}
