/*
 * Wraps a byte array as a v_2 of byte[]: c() reports the array length, d() the byte[] class, get()
 * the stored array itself, and b() does nothing.
 */
package app.resource.bytes;

import q3.l_2;

import w2.v_2;

public final class ByteArrayResource implements v_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        l_2.c("Argument must not be null", bytes);
        this.bytes = bytes;
    }

    @Override
    public int c() {
        return this.bytes.length;
    }

    @Override
    public Class<byte[]> d() {
        return byte[].class;
    }

    @Override
    public void b() {
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }
}
