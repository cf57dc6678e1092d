/*
 * The build's generated configuration (Android's build writes this class; the Maven build has it here).
 */
package com.pelnotro.loyalty;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    /** Timeouts of the API clients, in seconds. */
    public static final long CONNECTION_TIMEOUT = 30L;
    public static final long READ_TIMEOUT = 30L;
    public static final long WRITE_TIMEOUT = 30L;
    /** Key of AesCipher; the JVM property loyalty.aes.key overrides it (the backend stand-in reads the same setting). */
    public static final String AES_KEY = "Pelnotro16ByteKy";
}
