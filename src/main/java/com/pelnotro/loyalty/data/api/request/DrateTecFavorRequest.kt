/*
 * Pairs a non-null stamp id with an added flag for a favor request.
 */
package com.pelnotro.loyalty.data.api.request

class DrateTecFavorRequest(
        val stampId: Int,
        val added: Boolean)
