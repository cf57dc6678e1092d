/*
 * Keeps one static, process-wide string that any caller may read or replace.
 */
package app.download;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public static String configValue;
}
