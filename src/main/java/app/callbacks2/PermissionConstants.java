/*
 * Holds the runtime permissions to request, which is just the notification-posting permission.
 */
package app.callbacks2;

public final class PermissionConstants {
    public static final String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
}
