package com.pelnotro.loyalty.data.api.request

/**
 * Single e-stamp request.
 */
class SingleDrateTecRequest(val StampId: Int)
