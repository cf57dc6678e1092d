/*
 * Caches stamp card images as JPEG files in a stamp folder under the app cache directory and shows
 * them with Glide. A file name is built from an id, the last path segment of a source without its
 * extension, and a sanitized key. Writes go through a temp file in the same folder under one
 * shared lock and are published by renaming it onto the target.
 */
package app.download;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.io.FileOutputStream;
import java.io.IOException;

public final class StampCache {
    public static final Object lock = new Object();

    public static java.io.File getStampDir(Context context) {
        java.io.File file = new java.io.File(context.getCacheDir(), "/stamp/");
        if (!file.exists()) {
            // The folder is created on first use, so later file creation in it has a parent
            // directory.
            file.mkdirs();
        }
        return file;
    }

    /**
     * A null or blank key maps to "default". Any other key goes through the same
     * substringAfterLast("/") and substringBeforeLast(".") steps that getStampFile applies to source.
     */
    public static String sanitizeKey(String key) {
        if (key == null || StringsKt.isBlank(key)) {
            key = null;
        }
        if (key == null) {
            return "default";
        }
        // Example: "cards/gold.v2.png" keeps "gold.v2.png", then loses its last extension to give
        // "gold.v2". A key with no slash or dot comes back unchanged.
        String lastSegment = StringsKt.substringAfterLast(key, "/", key);
        return StringsKt.substringBeforeLast(lastSegment, ".", lastSegment);
    }

    public static java.io.File getStampFile(Context context, int id, String source, String key) {
        String lastSegment;
        if (source == null) {
            return null;
        }
        // Example: id 7, source "img/logo.png" and key "gold" give stamp/7_logo_gold.jpeg. The key
        // is used as given here; only loadStampInto sanitizes it first.
        lastSegment = StringsKt.substringAfterLast(source, "/", source);
        return new java.io.File(getStampDir(context), id + "_" + StringsKt.substringBeforeLast(lastSegment, ".", lastSegment) + "_" + key + ".jpeg");
    }

    public static void loadStampInto(Context context, ImageView imageView, int id, String source, String key) {
        java.io.File stampFile = getStampFile(context, id, source, sanitizeKey(key));
        if (stampFile == null) {
            return;
        }
        // The signature changes whenever the cached file is rewritten, so Glide reloads it
        Glide.with(context).load(stampFile).signature(new ObjectKey("stamp-atomic-v1:" + stampFile.lastModified() + ":" + stampFile.length())).into(imageView);
    }

    public static void writeAtomically(java.io.File file, Function1<Object, Object> switchFunction) {
        try {
            synchronized (lock) {
                // Write into a temp file next to the target and publish it by renaming
                java.io.File tempFile = java.io.File.createTempFile("stamp-", ".tmp", file.getParentFile());
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        // switchFunction writes the image into the stream and must return a
                        // Boolean. A false result becomes an IOException, so the temp file is
                        // discarded.
                        if (!(Boolean) switchFunction.invoke(fileOutputStream)) {
                            throw new IOException("Failed to compress stamp card");
                        }
                        fileOutputStream.flush();
                        // The data is flushed and fsynced before the rename, so the published
                        // file's bytes are already on disk.
                        fileOutputStream.getFD().sync();
                    } catch (Throwable th) {
                        // closeFinally closes the stream and attaches any error from closing to th
                        // as a suppressed exception.
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                    if (!tempFile.renameTo(file)) {
                        throw new IOException("Failed to publish stamp card cache");
                    }
                } catch (Throwable th) {
                    tempFile.delete();
                    throw th;
                }
                // After a successful rename the temp path no longer exists, so this delete has
                // nothing to remove.
                tempFile.delete();
            }
        } catch (Throwable th) {
            // Rethrows checked exceptions such as IOException unchanged without declaring them on
            // the method.
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
