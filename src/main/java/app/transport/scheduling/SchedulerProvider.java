/*
 * Assembles a DefaultScheduler from the executor, backend registry, store, persistence and
 * synchronizer, pulling each from its provider on every get call. As a result, every call returns
 * a new scheduler instance.
 */
package app.transport.scheduling;

import java.util.concurrent.Executor;

import l7.v_2;

public final class SchedulerProvider implements h7.b_2 {
    public final zg.a_2<f7.e_2> backendRegistryProvider;

    public final zg.a_2<Executor> executorProvider;

    public final SchedulerFactory storeProvider;

    public final zg.a_2<m7.d_2> persistenceProvider;

    public final zg.a_2<n7.b_2> synchronizerProvider;

    public SchedulerProvider(zg.a_2 executorProvider, zg.a_2 backendRegistryProvider, SchedulerFactory storeProvider, zg.a_2 persistenceProvider, zg.a_2 synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.storeProvider = storeProvider;
        this.persistenceProvider = persistenceProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public final Object get() {
        Executor executor = this.executorProvider.get();
        f7.e_2 backendRegistry = this.backendRegistryProvider.get();
        // The store comes from SchedulerFactory, whose get builds a new object each time, so each
        // scheduler gets its own store; the cast requires that object to be a v_2.
        v_2 store = (v_2) this.storeProvider.get();
        m7.d_2 persistence = this.persistenceProvider.get();
        n7.b_2 synchronizer = this.synchronizerProvider.get();
        return new DefaultScheduler(executor, backendRegistry, store, persistence, synchronizer);
    }
}
