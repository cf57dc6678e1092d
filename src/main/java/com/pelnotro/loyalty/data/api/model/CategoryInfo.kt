package com.pelnotro.loyalty.data.api.model

import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import kotlinx.parcelize.Parcelize

/**
 * Only constructor fields are parcelled; name is recomputed on every read, so it tracks language
 * changes.
 */
@Parcelize
data class CategoryInfo(
        val id: Int,
        val nameCn: String,
        val nameEn: String
) : Parcelable {

    // Picks the English or Chinese name depending on the current language
    val name
        get() = pickByLanguage(nameEn, nameCn)
}
