/*
 * Keeps a wrapped list of product groups and exposes the unwrapped list through getProductGroups.
 */
package app.response;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.List;

public final class ProductGroupsHolder {
  public RestfulAPIWrapper<List<ElvaToProductGroup>> response;

  public final List<ElvaToProductGroup> getProductGroups() {
    // Throws NullPointerException if response has not been assigned yet.
    return this.response.getResponse();
  }
}
