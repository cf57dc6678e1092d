/*
 * Option names a setting by a non-empty string key, with a default value and an Updater that
 * writes the key and a value into a MessageDigest. Options.updateDigest fills the keyBytes cache
 * and then calls the updater for each stored option.
 */
package app.options;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

    /**
     * This updater does nothing, so an option made with of() adds nothing to a digest, whatever
     * its value.
     */
    public static final Updater EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes,
                        Object value,
                        MessageDigest messageDigest) {
                }
            };
    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Null until Options.updateDigest first encodes the key; volatile so other threads see the
     * cached bytes once they are set.
     */
    public volatile byte[] keyBytes;
    /**
     * A null or empty key is rejected here, so equals and hashCode can call key methods without a
     * null check.
     */
    public Option(String key, T value, Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option(key, value, EMPTY_UPDATER);
    }

    /**
     * Equality and hashCode use the key alone, so two options with the same key but different
     * defaults or updaters count as the same map key.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
