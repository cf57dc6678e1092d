/*
 * Carries the nullable list of cart ids for a branch request.
 */
package com.pelnotro.loyalty.data.api.request

data class CommonBranchRequest(
    val cartIds: List<Int>?
)
