/*
 * Two non-null, possibly empty lists: topic codes to subscribe and topic codes to unsubscribe.
 */
package com.pelnotro.loyalty.data.api.request

class SubscribeFCMTopicRequest(
    val SubscribeTopicCode: List<String>,
    val UnsubscribeTopicCode: List<String>
)
