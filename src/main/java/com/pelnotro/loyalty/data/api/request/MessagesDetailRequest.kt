/*
 * Wraps the single message id used to fetch one message's details.
 */
package com.pelnotro.loyalty.data.api.request

class MessagesDetailRequest(
    val MessageId: Int
)
