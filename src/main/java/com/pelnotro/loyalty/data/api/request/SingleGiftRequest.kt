package com.pelnotro.loyalty.data.api.request

/**
 * Single gift request.
 */
class SingleGiftRequest(val giftType: String, val giftId: Int)
