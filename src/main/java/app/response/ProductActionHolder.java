/*
 * Keeps a wrapped product-action API response in a public, mutable field that other code assigns
 * and reads.
 */
package app.response;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse;

public final class ProductActionHolder {
  public RestfulAPIWrapper<ElvaToProductActionResponse> response;
}
