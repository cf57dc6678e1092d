/*
 * Keeps a final reference to a ShareBaseFragment supplied at construction.
 */
package app.base;

public final class ShareDialogRefs {
   public final ShareBaseFragment binding;

   public ShareDialogRefs(ShareBaseFragment binding) {
      this.binding = binding;
   }
}
