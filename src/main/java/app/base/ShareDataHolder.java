/*
 * Immutable pair of a ShareBaseFragment and a ShareResponse.ShareData, both held in final fields
 * set once at construction.
 */
package app.base;

import com.pelnotro.loyalty.data.api.response.ShareResponse;

public final class ShareDataHolder {
   public final ShareBaseFragment binding;
   public final ShareResponse.ShareData shareData;

   public ShareDataHolder(ShareBaseFragment binding, ShareResponse.ShareData shareData) {
      this.binding = binding;
      this.shareData = shareData;
   }
}
