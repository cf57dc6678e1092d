/*
 * Pairs a ShareBaseFragment with one ShareData entry so both can be passed together as a single
 * immutable value.
 */
package app.base;

import com.pelnotro.loyalty.data.api.response.ShareResponse;

public final class ShareDataCache {
   public final ShareBaseFragment binding;
   public final ShareResponse.ShareData shareData;

   public ShareDataCache(ShareBaseFragment binding, ShareResponse.ShareData shareData) {
      this.binding = binding;
      this.shareData = shareData;
   }
}
