/*
 * Wraps one non-null object as an f_2 key; equality and hash come from the object itself, while a
 * digests its toString text.
 */
package app.cachekey;

import java.security.MessageDigest;

import q3.l_2;

import app.options.f_2;

public final class ObjectKey implements f_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        l_2.c("Argument must not be null", obj);
        this.object = obj;
    }

    @Override
    public final void a(MessageDigest digest) {
        // Only the string form is digested, so two objects that differ under equals but print
        // alike feed the same bytes.
        digest.update(object.toString().getBytes(f_2.a));
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey that = (ObjectKey) other;
            return object.equals(that.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
