/*
 * Pairs a list of domain strings with a header name-to-value map.
 */
package com.pelnotro.loyalty.data.api.model

data class LoadWithHeaderConfig(
    val domain: List<String>,
    val header: Map<String, String>
)
