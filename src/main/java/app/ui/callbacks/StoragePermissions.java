/*
 * Static holders for a GiftingRequestHolder and the write-external-storage permission array.
 */
package app.ui.callbacks;

public final class StoragePermissions {
    public static GiftingRequestHolder instance;
    public static final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
}
