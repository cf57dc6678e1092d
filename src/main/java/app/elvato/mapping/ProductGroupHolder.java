/*
 * Mutable holder for one API-wrapped list of product groups; productGroups stays null until
 * assigned.
 */
package app.elvato.mapping;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.model.ElvaToProductGroup;

import java.util.List;

public final class ProductGroupHolder {
    public RestfulAPIWrapper<List<ElvaToProductGroup>> productGroups;
}
