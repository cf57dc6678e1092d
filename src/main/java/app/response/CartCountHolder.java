/*
 * Keeps a wrapped cart-count API response in a public, mutable field that other code assigns and
 * reads.
 */
package app.response;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToCartCountResponse;

public final class CartCountHolder {
  public RestfulAPIWrapper<ElvaToCartCountResponse> response;
}
