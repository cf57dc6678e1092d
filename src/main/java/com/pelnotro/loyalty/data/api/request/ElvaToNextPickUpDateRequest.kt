/*
 * Carries an item count and an original pick-up start date string.
 */
package com.pelnotro.loyalty.data.api.request

data class ElvaToNextPickUpDateRequest(
  val itemCount: Int,
  val originalPickUpStartDate: String
)
