/*
 * Holds the next pickup date from the server as raw text.
 */
package com.pelnotro.loyalty.data.api

data class ElvaToNextPickUpDateResponse(val nextAvailableDate: String)
