/*
 * Holds one inbox message. The PascalCase constructor properties carry the data, and the lowercase
 * aliases give Java callers camelCase getters. The class implements Parcelable by hand:
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Adding, removing or reordering a field means changing both lists together.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcel
import android.os.Parcelable

data class InboxModel(
    val ID: Int,
    val CreatedTime: String,
    val Title: String?,
    val Body: String?,
    val QRCodePath: String?,
    val MsgType: Int,
    val Readed: Boolean,
    val ImageUrl: String?,
    val RecordType: Int,
    val RecordID: Int,
    val PromID: Int,
    val EventID: Int,
    val Url: String?,
    val FcmPushQueueInfoId: Int
) : Parcelable {
    val id get() = ID
    /**
     * JvmName is needed because CreatedTime and createdTime would both compile to getCreatedTime
     * and clash on the JVM. The id alias on the line above needs no rename, since getID and getId
     * differ.
     */
    @get:JvmName("createdTime") val createdTime get() = CreatedTime
    @get:JvmName("title") val title get() = Title
    @get:JvmName("body") val body get() = Body
    @get:JvmName("imageUrl") val imageUrl get() = ImageUrl
    @get:JvmName("url") val url get() = Url
    @get:JvmName("fcmPushQueueInfoId") val fcmPushQueueInfoId get() = FcmPushQueueInfoId

    /**
     * Field order here is the wire format that createFromParcel mirrors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ID)
        parcel.writeString(CreatedTime)
        parcel.writeString(Title)
        parcel.writeString(Body)
        parcel.writeString(QRCodePath)
        parcel.writeInt(MsgType)
        // Parcel has no boolean write here, so Readed is stored as 1 or 0 and read back as any
        // non-zero value meaning true.
        parcel.writeInt(if (Readed) 1 else 0)
        parcel.writeString(ImageUrl)
        parcel.writeInt(RecordType)
        parcel.writeInt(RecordID)
        parcel.writeInt(PromID)
        parcel.writeInt(EventID)
        parcel.writeString(Url)
        parcel.writeInt(FcmPushQueueInfoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InboxModel> {
        override fun createFromParcel(parcel: Parcel): InboxModel {
            return InboxModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InboxModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxModel> = Creator()
    }
}
