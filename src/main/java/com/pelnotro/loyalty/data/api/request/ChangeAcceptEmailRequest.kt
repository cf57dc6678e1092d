/*
 * A request body holding a single Boolean for email acceptance.
 */
package com.pelnotro.loyalty.data.api.request

class ChangeAcceptEmailRequest(
    val accept: Boolean
)
