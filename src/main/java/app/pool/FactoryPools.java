/*
 * Wraps a bounded PoolStore in a Pool that hands out reused objects and builds new ones through a
 * Factory whenever the store returns null. On release an instance is passed through a Resetter and
 * then handed back to the store. Poolable objects have their pool state's inPool flag set on
 * release and cleared on acquire. createPool always pairs a new store with the resetter that does
 * nothing.
 */
package app.pool;

import android.util.Log;

import pools.Pool;
import pools.PoolStore;

public final class FactoryPools {
    /**
     * Shared resetter with an empty body; createPool uses it, so instances go back to the store
     * unchanged.
     */
    public static final FactoryPools.Resetter<Object> NO_OP_RESETTER = new FactoryPools.Resetter<Object>() {
        @Override
        public final void reset(Object t) {
        }
    };

    public static SimplePool createPool(int maxPoolSize, FactoryPools.Factory factory) {
        PoolStore store = new PoolStore(maxPoolSize);
        return new FactoryPools.SimplePool(store, factory, NO_OP_RESETTER);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier.PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class SimplePool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final PoolStore pool;

        @Override
        public final boolean release(T instance) {
            // The flag is set before the store is asked, and it stays set whatever pool.release
            // returns.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().inPool = true;
            }

            this.resetter.reset(instance);
            return this.pool.release(instance);
        }

        @Override
        public final T acquire() {
            Object result = this.pool.acquire();
            // A null from the store means nothing is pooled, so a fresh instance is built; it is
            // logged only when VERBOSE logging is on.
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Cleared for reused and freshly built objects alike.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }

            return (T) result;
        }

        public SimplePool(PoolStore pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }
}
