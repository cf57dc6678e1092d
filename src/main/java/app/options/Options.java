/*
 * Options holds option values and feeds them into a cache-key digest. It also returns an option's
 * stored value or, when none is stored, its default.
 */
package app.options;

import java.security.MessageDigest;

public final class Options implements CacheKey {

    public final q3.b_2 values = new q3.b_2();


    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Runs i from 0 below values.o, pairing the Option from values.g(i) with the value from
        // values.k(i).
        for (int i = 0; i < values.o; i++) {
            Option<?> option = (Option<?>) values.g(i);
            Object value = values.k(i);
            Option.Updater updater = option.updater;
            // The key is encoded with CacheKey.CHARSET once and then reused; two threads racing
            // here both compute the same bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Option<T> option) {
        // If no value is stored for the option, its default is returned; for example, an empty
        // values gives option.value.
        return values.containsKey(option) ? (T) values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
