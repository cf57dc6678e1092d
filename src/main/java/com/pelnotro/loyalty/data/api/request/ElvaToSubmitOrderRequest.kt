/*
 * Bundles the order submission fields. The gaParameter Bundle is marked transient, so serializers
 * that honour that modifier skip it.
 */
package com.pelnotro.loyalty.data.api.request

import android.os.Bundle

data class ElvaToSubmitOrderRequest(
  val couponIds: List<String>? = null,
  val mobileNo: String? = null,
  val paymentMethod: String? = null,
  val ignorePopUp: Boolean? = null,
  val itemIds: List<Int>?,
  val appliedPromoCode: String?,
  @Transient var gaParameter: Bundle?
)
