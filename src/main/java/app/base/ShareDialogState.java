/*
 * Carries a ShareBaseFragment as its only state, fixed at construction.
 */
package app.base;

public final class ShareDialogState {
   public final ShareBaseFragment binding;

   public ShareDialogState(ShareBaseFragment binding) {
      this.binding = binding;
   }
}
