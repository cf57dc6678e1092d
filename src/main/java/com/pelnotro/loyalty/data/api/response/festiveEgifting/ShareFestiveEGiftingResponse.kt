/*
 * Holds share text, links and media for a festive e-gift; isVideo is true only for a non-empty
 * videoUrl.
 */
package com.pelnotro.loyalty.data.api.response.festiveEgifting

data class ShareFestiveEGiftingResponse(val identifier: String, val dynamicLink: String, val message: String, val messageEn: String, val shareItemList: List<String>, val shareItemEnList: List<String>, val eGiftingTemplateUrl: String?, val videoSuffix: String?, val videoUrl: String?) {
    fun isVideo() = !videoUrl.isNullOrEmpty()
}
