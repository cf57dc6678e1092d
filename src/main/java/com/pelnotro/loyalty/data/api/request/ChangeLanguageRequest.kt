/*
 * Carries the chosen language as an integer rather than a name.
 */
package com.pelnotro.loyalty.data.api.request

data class ChangeLanguageRequest(
    val lang: Int
)
