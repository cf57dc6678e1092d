/*
 * Request carrying one tag that defaults to "startup"; an explicit null stays null.
 */
package com.pelnotro.loyalty.data.api.request

class StartUpBannerRequest(
    val tag: String? = "startup"
)
