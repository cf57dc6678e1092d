/*
 * Pairs an int with another f_2 key: a feeds the inner key's bytes and then the int into a
 * MessageDigest, and equals and hashCode both depend on both parts.
 */
package app.cachekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import q3.m_2;

import app.options.f_2;

public final class IntKeyPair implements f_2 {
    public final f_2 key;
    public final int value;

    public IntKeyPair(int intValue, f_2 cacheKey) {
        this.value = intValue;
        this.key = cacheKey;
    }

    @Override
    public final void a(MessageDigest digest) {
        key.a(digest);
        // The int goes in as 4 big-endian bytes after the inner key's bytes, so a value of 1 adds
        // 00 00 00 01.
        digest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntKeyPair) {
            IntKeyPair that = (IntKeyPair) other;
            if (value == that.value && key.equals(that.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        f_2 cacheKey = key;
        return m_2.h(value, cacheKey);
    }
}
