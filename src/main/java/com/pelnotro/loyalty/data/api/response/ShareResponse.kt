/*
 * Share payload: identifier, dynamic link, message and item list in default and English forms,
 * plus a template URL; all nullable.
 */
package com.pelnotro.loyalty.data.api.response

class ShareResponse(
    val Data: ShareData
) : BaseResponse() {
    /**
     * Renamed to data() so it does not clash with the getData() of Data.
     */
    @get:JvmName("data") val data get() = Data
    data class ShareData(
        val Identifier: String?,
        val DynamicLink: String?,
        val Message: String?,
        val MessageEn: String?,
        val ShareItemList: List<String>?,
        val ShareItemEnList: List<String>?,
        val eGiftingTemplateUrl: String?
    ) {
        @get:JvmName("dynamicLink") val dynamicLink get() = DynamicLink
        @get:JvmName("message") val message get() = Message
        @get:JvmName("messageEn") val messageEn get() = MessageEn
        @get:JvmName("shareItemList") val shareItemList get() = ShareItemList
        @get:JvmName("shareItemEnList") val shareItemEnList get() = ShareItemEnList
    }
}
