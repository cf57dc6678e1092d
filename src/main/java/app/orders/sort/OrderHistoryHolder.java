/*
 * Mutable holder for the order-history API wrapper; the date comparators keep a reference to it.
 */
package app.orders.sort;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel;

import java.util.List;

public final class OrderHistoryHolder {
  public RestfulAPIWrapper<List<OrderHistoryModel>> orderHistory;
}
