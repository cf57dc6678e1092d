/*
 * Lists the places a dynamic link can redirect to. The two class cases carry nullable IDs taken
 * from the link, while the object cases carry no data.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class DynamicLinkRedirection {
    object ElvaToTab: DynamicLinkRedirection()
    class ElvaTo(val productId: String?): DynamicLinkRedirection()

    object EventList: DynamicLinkRedirection()
    class EventDetail(val activityId: String?, val activityKind: String?): DynamicLinkRedirection()
    object EGifting: DynamicLinkRedirection()
}
