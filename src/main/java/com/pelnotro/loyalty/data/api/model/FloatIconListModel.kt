/*
 * Holds one floating-icon entry in which the effective dates may be null but the image URL and
 * numbers may not; each lower-camel alias returns its capitalised constructor property.
 */
package com.pelnotro.loyalty.data.api.model

data class FloatIconListModel(
    val Id: Int,
    val ImageUrl: String,
    val Priority: Int,
    val EffectiveDateStart: String?,
    val EffectiveDateEnd: String?
) {
    @get:JvmName("id") val id get() = Id
    @get:JvmName("imageUrl") val imageUrl get() = ImageUrl
    @get:JvmName("priority") val priority get() = Priority
    @get:JvmName("effectiveDateStart") val effectiveDateStart get() = EffectiveDateStart
    @get:JvmName("effectiveDateEnd") val effectiveDateEnd get() = EffectiveDateEnd
}
