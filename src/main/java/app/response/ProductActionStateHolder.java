/*
 * Has the same shape as ProductActionHolder: one public, mutable field holding a wrapped
 * product-action API response.
 */
package app.response;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse;

public final class ProductActionStateHolder {
  public RestfulAPIWrapper<ElvaToProductActionResponse> response;
}
