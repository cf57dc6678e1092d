/*
 * Holds one final ShareBaseFragment reference, set once by the constructor.
 */
package app.base;

public final class ShareDialogCache {
   public final ShareBaseFragment binding;

   public ShareDialogCache(ShareBaseFragment binding) {
      this.binding = binding;
   }
}
