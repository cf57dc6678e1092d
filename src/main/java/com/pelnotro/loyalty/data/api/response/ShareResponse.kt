package com.pelnotro.loyalty.data.api.response

class ShareResponse(
    val Data: ShareData
) : BaseResponse() {
    /**
     * Every field is nullable; text comes in a default and an En variant.
     */
    data class ShareData(
        val Identifier: String?,
        val DynamicLink: String?,
        val Message: String?,
        val MessageEn: String?,
        val ShareItemList: List<String>?,
        val ShareItemEnList: List<String>?,
        val eGiftingTemplateUrl: String?
    )
}
