/*
 * Holds a category record built from API data and passes it between Android components as a
 * Parcelable through hand-written writeToParcel and CREATOR code. The writer and createFromParcel
 * must handle the fields in the same order, because a Parcel is read back as an untagged sequence.
 * Each nullable scalar is written as a presence int (0 = null, 1 = present) followed by its value.
 * Each nullable list is written as a presence int, then its size, then a presence int and the data
 * for every element. The display name is computed from the two name fields and is not parcelled.
 */
package com.pelnotro.loyalty.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.data.api.model.CategoryInfo

data class InitElvaToCategory (
    val isValid: Boolean?,
    val bannerUrl: String?,
    val childCategories: List<CategoryInfo?>?,
    val effectiveDateEnd: String?,
    val effectiveDateStart: String?,
    val featureWhitelist: List<String>?,
    val id: Int?,
    val imageSubUrl: String?,
    val imageUrl: String?,
    val isActive: Boolean?,
    val nameCn: String?,
    val nameEn: String?,
    val orderNo: Int?,
    val parentCategories: List<CategoryInfo?>?,
    val productGroups: List<Int?>?,
    val showInHomePage: Boolean?,
    val showInHomePageEnd: String?,
    val showInHomePageStart: String?,
) : Parcelable {
    /**
     * Computed each time it is read by passing both names to pickByLanguage; it is not a
     * constructor property, so it is never written to the Parcel.
     */
    val name: String? get() = pickByLanguage(nameEn, nameCn)


    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null Boolean takes one int and a present one takes two, so false writes 1, 0 and null
        // writes only 0.
        if (isValid == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isValid) 1 else 0)
        }
        dest.writeString(bannerUrl)
        // For example, the list [a, null] writes 1, 2, then 1 followed by a's own parcel data,
        // then 0 for the null element.
        if (childCategories == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(childCategories.size)
            childCategories.forEach { if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } }
        }
        dest.writeString(effectiveDateEnd)
        dest.writeString(effectiveDateStart)
        // writeStringList handles a null list itself, and createStringArrayList reads it back, so
        // this field needs no presence int.
        dest.writeStringList(featureWhitelist)
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(imageSubUrl)
        dest.writeString(imageUrl)
        if (isActive == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        dest.writeString(nameCn)
        dest.writeString(nameEn)
        if (orderNo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(orderNo)
        }
        if (parentCategories == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(parentCategories.size)
            parentCategories.forEach { if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } }
        }
        if (productGroups == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(productGroups.size)
            // Elements are boxed Ints that may be null, so each one gets its own presence int
            // before the value.
            productGroups.forEach { if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(it)
            } }
        }
        if (showInHomePage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (showInHomePage) 1 else 0)
        }
        dest.writeString(showInHomePageEnd)
        dest.writeString(showInHomePageStart)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InitElvaToCategory> = object : Parcelable.Creator<InitElvaToCategory> {
            // Named arguments run in the order written, so the reads follow writeToParcel field by
            // field; moving one read shifts every later field. An empty list gives the range 1..0,
            // which maps to an empty list.
            override fun createFromParcel(parcel: Parcel) = InitElvaToCategory(
                isValid = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                bannerUrl = parcel.readString(),
                childCategories = if (parcel.readInt() == 0) null else (1..parcel.readInt()).map { if (parcel.readInt() == 0) null else parcelableCreator<CategoryInfo>().createFromParcel(parcel) },
                effectiveDateEnd = parcel.readString(),
                effectiveDateStart = parcel.readString(),
                featureWhitelist = parcel.createStringArrayList(),
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                imageSubUrl = parcel.readString(),
                imageUrl = parcel.readString(),
                isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                nameCn = parcel.readString(),
                nameEn = parcel.readString(),
                orderNo = if (parcel.readInt() == 0) null else parcel.readInt(),
                parentCategories = if (parcel.readInt() == 0) null else (1..parcel.readInt()).map { if (parcel.readInt() == 0) null else parcelableCreator<CategoryInfo>().createFromParcel(parcel) },
                productGroups = if (parcel.readInt() == 0) null else (1..parcel.readInt()).map { if (parcel.readInt() == 0) null else parcel.readInt() },
                showInHomePage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                showInHomePageEnd = parcel.readString(),
                showInHomePageStart = parcel.readString(),
            )
            // Gives the typed array the Parcelable framework needs when reading arrays of this
            // class, with every slot starting as null.
            override fun newArray(size: Int): Array<InitElvaToCategory?> = arrayOfNulls(size)
        }
    }
}
