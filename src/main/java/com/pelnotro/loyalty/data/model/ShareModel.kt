/*
 * Carries the recipient, share type and items of one share action, and converts them to and from a
 * Parcel by hand. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them back in exactly that order, so the two must change together whenever a field is added
 * or moved. Nullable lists, the charity and the point amount are each preceded by a 0/1 presence
 * flag, and booleans travel as ints. Android rebuilds instances through the CREATOR companion,
 * which delegates to the Parcel constructor.
 */
package com.pelnotro.loyalty.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse

data class ShareModel(
    var name: String? = "",
    var mobilePhone: String? = "",
    val shareType: Int = 0,
    var sendStamps: List<ShareDrateTecRequest.StampItem>?,
    var sendGifts: List<ShareGiftRequest.GiftItem>?,
    var sendFestive: List<GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem>? = null,
    var shareToNonMember: Boolean = false,
    var shareItemList: List<Pair<String, Int>> = arrayListOf(),
    var charity: CharityListResponse.CharityModel? = null,
    var isKakao:Boolean = false,
    var sharePointAmount: Int? = null
) : Parcelable {
    /**
     * readSerializable returns a plain Serializable, and the cast to Pair<String, Int> cannot
     * check its type arguments at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.run {
            // A leading 0 marks a null list, otherwise the size and the items follow
            if (readInt() == 0) null else {
                // The size is read only after a non-zero flag, mirroring the flag, size, items
                // layout that writeToParcel produces.
                val size = readInt()
                ArrayList<ShareDrateTecRequest.StampItem>(size).apply {
                    repeat(size) {
                        // Each item reads its own fields from the shared parcel and advances its
                        // position, so the items must be read one after another in the written
                        // order.
                        add(ShareDrateTecRequest.StampItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.run {
            if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<ShareGiftRequest.GiftItem>(size).apply {
                    repeat(size) {
                        add(ShareGiftRequest.GiftItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.run {
            if (readInt() == 0) null else {
                val size = readInt()
                ArrayList<GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem>(size).apply {
                    repeat(size) {
                        // parcelableCreator fetches the Parcelize-generated creator for the
                        // festive item type.
                        add(parcelableCreator<GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem>().createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt() != 0,
        parcel.run {
            // This list is non-null, so no presence flag precedes it, and an empty list
            // round-trips as a single size of 0.
            val size = readInt()
            ArrayList<Pair<String, Int>>(size).apply {
                repeat(size) {
                    add(parcel.readSerializable() as Pair<String, Int>)
                }
            }
        },
        parcel.run {
            if (readInt() == 0) null else CharityListResponse.CharityModel.CREATOR.createFromParcel(this)
        },
        parcel.readInt() != 0,
        parcel.run {
            // The flag int is consumed by the condition, so an amount of 50 is read from 1, 50 and
            // null from a single 0.
            if (readInt() != 0) readInt() else null
        }
    ) {
    }

    /**
     * Any change in the order of these writes must be matched in the Parcel constructor, or every
     * later field will be read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mobilePhone)
        parcel.writeInt(shareType)
        parcel.run {
            val list = sendStamps
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                // Each item writes itself with the same flags, producing the item run that the
                // constructor reads back through the item CREATOR.
                list.forEach { it.writeToParcel(this, flags) }
            }
        }
        parcel.run {
            val list = sendGifts
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                list.forEach { it.writeToParcel(this, flags) }
            }
        }
        parcel.run {
            val list = sendFestive
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                list.forEach { it.writeToParcel(this, flags) }
            }
        }

        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (shareToNonMember) 1 else 0)

        // Each pair is written with writeSerializable, which relies on Kotlin's Pair being
        // Serializable.
        parcel.writeInt(shareItemList.size)
        shareItemList.forEach { item ->
            parcel.writeSerializable(item)
        }

        parcel.run {
            val model = charity
            if (model == null) {
                writeInt(0)
            } else {
                writeInt(1)
                model.writeToParcel(this, flags)
            }
        }

        parcel.writeInt(if (isKakao) 1 else 0)
        parcel.run {
            val amount = sharePointAmount
            if (amount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(amount)
            }
        }

    }

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<ShareModel> {
        override fun createFromParcel(parcel: Parcel): ShareModel {
            return ShareModel(parcel)
        }

        override fun newArray(size: Int): Array<ShareModel?> {
            return arrayOfNulls(size)
        }
    }
}
