/*
 * Provider that builds the scheduling store object from the context, the persistence and the
 * configuration. It fetches each dependency from its provider again on every get call.
 */
package app.transport.scheduling;

import android.content.Context;

public final class SchedulerFactory implements h7.b_2 {
    public final zg.a_2<Context> contextProvider;

    public final zg.a_2<m7.d_2> persistenceProvider;

    public final SchedulerConfigFactory schedulerConfigFactory;

    public SchedulerFactory(zg.a_2 contextProvider, zg.a_2 persistenceProvider, SchedulerConfigFactory schedulerConfigFactory) {
        this.contextProvider = contextProvider;
        this.persistenceProvider = persistenceProvider;
        this.schedulerConfigFactory = schedulerConfigFactory;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        m7.d_2 persistence = persistenceProvider.get();
        // A new configuration, with its own clock and map, is built each time this line runs.
        l7.f_2 config = (l7.f_2) schedulerConfigFactory.get();
        return new l7.d_2(context, persistence, config);
    }
}
