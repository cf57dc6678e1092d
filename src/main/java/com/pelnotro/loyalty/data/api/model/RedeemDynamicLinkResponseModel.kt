/*
 * Carries the result of redeeming a dynamic link: a state code, an optional message, share texts
 * with _En variants, item titles and a list of greeting card entries. Each greeting card entry has
 * an image, an optional video, and paired Cn and En titles and messages. The camelCase aliases
 * return the PascalCase fields unchanged.
 */
package com.pelnotro.loyalty.data.api.model

data class RedeemDynamicLinkResponseModel (
                                           val State         : Int,
                                           val Message       : String?,
                                           val ShareMessage    : String?,
                                           val ShareMessage_En    : String?,
                                           val ItemTitle: List<String>?,
                                           val ItemTitle_En: List<String>?,
                                           val GreetingCardInfoList    : List<GreetingCardInfo>?,
                                           val HasGreetingCardShare : Boolean) {
    /**
     * Each JvmName renames the alias getter so it does not clash with the JVM getter generated for
     * the matching PascalCase property.
     */
    @get:JvmName("state") val state get() = State
    @get:JvmName("message") val message get() = Message
    @get:JvmName("shareMessage") val shareMessage get() = ShareMessage
    @get:JvmName("shareMessage_En") val shareMessage_En get() = ShareMessage_En
    @get:JvmName("itemTitle") val itemTitle get() = ItemTitle
    @get:JvmName("itemTitle_En") val itemTitle_En get() = ItemTitle_En
    @get:JvmName("hasGreetingCardShare") val hasGreetingCardShare get() = HasGreetingCardShare

    /**
     * GreetingCardInfoList has no alias, so its entries and their fields are read by their
     * PascalCase names.
     */
    data class GreetingCardInfo(
        val Id: Int,
        val ImageUrl: String,
        val MessageCn: String,
        val MessageEn: String,
        val TitleCn: String,
        val TitleEn: String,
        val VideoUrl: String?,
        val VideoSuffix: String?
    )
}
