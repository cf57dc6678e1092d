/*
 * Runtime permissions requested for location features, here fine location only.
 */
package app.base;

public final class PermissionConstants {
   public static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
}
