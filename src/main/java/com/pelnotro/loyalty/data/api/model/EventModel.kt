package com.pelnotro.loyalty.data.api.model

/**
 * Dates stay unparsed strings and may be null. Title and Desc each have an _En twin. ID is the
 * only number that may be null.
 */
data class EventModel(
        val CreatedTime: String?,
        val Status: Int,
        val ActivityType: Int,
        val ActivityKind: Int,
        val CommenceStatus: Int,
        val OrderID: Int,
        val HeaderStartImage: String?,
        val HeaderEndImage: String?,
        val BodyImage: String?,
        val DetailImage: String?,
        val ActivityStart: String?,
        val ActivityEnd: String?,
        val RedemptionStartLeadtime: Int,
        val RedemptionEndLeadtime: Int,
        val PickupEndLeadtime: Int,
        val PickupDueDate: String?,
        val Title: String?,
        val Title_En: String?,
        val Desc: String?,
        val Desc_En: String?,
        val ShareLink: String?,
        val HomePageBanner: String?,
        val ShowInHomePage: Boolean,
        val Badge: Int,
        val ID: Int?,
        val WebPageEventUrl: String?,
        val WhitelistInfo: WhitelistInfoModel?
)
