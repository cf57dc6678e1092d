/*
 * Wraps a ShareBaseFragment in a final field so it travels as one object.
 */
package app.base;

public final class ShareDialogHelper {
   public final ShareBaseFragment binding;

   public ShareDialogHelper(ShareBaseFragment binding) {
      this.binding = binding;
   }
}
