/*
 * Result of an add-to-cart check: a pass flag and optional BigDecimal bounds.
 */
package com.pelnotro.loyalty.data.api.model

import java.math.BigDecimal

data class ElvaToAddToCartValidationResult(
  val isValid: Boolean,
  val min: BigDecimal? = null,
  val max: BigDecimal? = null
)
