/*
 * Stores a single ShareBaseFragment reference that cannot be reassigned afterwards.
 */
package app.base;

public final class ShareDialogViews {
   public final ShareBaseFragment binding;

   public ShareDialogViews(ShareBaseFragment binding) {
      this.binding = binding;
   }
}
