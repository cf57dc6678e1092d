/*
 * Holds one event record as a data class whose constructor properties use capitalised names. The
 * body adds lower-camel read-only aliases for some of those properties. Each alias is a getter
 * with no backing field that returns the matching constructor property, so equals, hashCode and
 * copy see only the constructor values.
 */
package com.pelnotro.loyalty.data.api.model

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
) {
    /**
     * Without the JvmName, this getter and the one for CreatedTime would both compile to
     * getCreatedTime and clash on the JVM; renaming it to createdTime keeps the two apart, and the
     * same holds for each annotated alias.
     */
    @get:JvmName("createdTime") val createdTime get() = CreatedTime
    @get:JvmName("status") val status get() = Status
    @get:JvmName("activityType") val activityType get() = ActivityType
    @get:JvmName("activityKind") val activityKind get() = ActivityKind
    @get:JvmName("bodyImage") val bodyImage get() = BodyImage
    @get:JvmName("detailImage") val detailImage get() = DetailImage
    @get:JvmName("pickupEndLeadtime") val pickupEndLeadtime get() = PickupEndLeadtime
    @get:JvmName("title") val title get() = Title
    @get:JvmName("title_En") val title_En get() = Title_En
    @get:JvmName("desc") val desc get() = Desc
    @get:JvmName("desc_En") val desc_En get() = Desc_En
    @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
    @get:JvmName("badge") val badge get() = Badge
    /**
     * No JvmName is needed here because ID compiles to getID and id compiles to getId, which
     * differ in case, so both getters can coexist.
     */
    val id get() = ID
    @get:JvmName("webPageEventUrl") val webPageEventUrl get() = WebPageEventUrl
    @get:JvmName("whitelistInfo") val whitelistInfo get() = WhitelistInfo
}
