/*
 * Builds the scheduler configuration from a new clock and a map holding one entry per priority.
 * DEFAULT and HIGHEST carry an empty flag set, while VERY_LOW carries the unmetered-network and
 * device-idle flags.
 */
package app.transport.scheduling;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SchedulerConfigFactory implements h7.b_2 {
    @Override
    public final Object get() {
        o7.c_2 clock = new o7.c_2();
        HashMap backendConfigs = new HashMap();
        Set flags = Collections.EMPTY_SET;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT's first value is 30000 and HIGHEST's is 1000; all three entries share 86400000
        // as the second value, and VERY_LOW uses 86400000 for both.
        l7.c_2 defaultConfig = new l7.c_2(30000L, 86400000L, flags);
        backendConfigs.put(b7.c_2.DEFAULT, defaultConfig);

        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        l7.c_2 highestConfig = new l7.c_2(1000L, 86400000L, flags);
        backendConfigs.put(b7.c_2.HIGHEST, highestConfig);

        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        l7.f_2.b_2[] flagValues = new l7.f_2.b_2[]{l7.f_2.b_2.NETWORK_UNMETERED, l7.f_2.b_2.DEVICE_IDLE};
        Set flags2 = Collections.unmodifiableSet(new HashSet(Arrays.asList(flagValues)));
        if (flags2 == null) {
            throw new NullPointerException("Null flags");
        }
        l7.c_2 veryLowConfig = new l7.c_2(86400000L, 86400000L, flags2);
        backendConfigs.put(b7.c_2.VERY_LOW, veryLowConfig);

        // If the priority enum has a constant without a matching put, the key count falls short of
        // values().length and the build fails with IllegalStateException.
        if (backendConfigs.keySet().size() < b7.c_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new l7.b_2(clock, backendConfigs);
    }
}
