/*
 * Holds a page size plus expiry-date ordering and favor-only flags for a list query.
 */
package com.pelnotro.loyalty.data.api.request

class DrateTecListRequest(
        val PageSize: Int,
        val OrderByExpiryDate: Boolean,
        val FavorOnly: Boolean)
