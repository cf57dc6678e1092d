/*
 * Holds one cart product section as an id, its fixed configuration and the user's current
 * selections, and writes it to and reads it from an Android Parcel by hand. The outer writer
 * writes the id and then calls the Config and State writers on the same Parcel; the outer CREATOR
 * reads back in that same order, so each writer and its matching CREATOR must list fields
 * identically. A nullable value is written as an int flag, 0 for null or 1 followed by the value.
 * A list is written as its size followed by each element. toPickUpInfo merges the config and the
 * selections into a PickUpInfo.
 */
package com.pelnotro.loyalty.data.model

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType

data class ElvaToCartProductSection(
    val id: String,
    val config: Config,
    val state: State,
) : Parcelable {

    /**
     * Store id, district and address pass through from state unchanged, and only the period is
     * chosen between config and state; if isFixedPickUpPeriod is true and pickUpDateRange is null,
     * the period passed is null even when the user picked one.
     */
    fun toPickUpInfo(): PickUpInfo = PickUpInfo(
        PickUpInfo.Config(
            config.availableStores,
            config.pickUpDateRange,
            config.isFixedPickUpPeriod,
            config.leadTime,
        ),
        state.selectedStoreId,
        state.selectedStoreDistrict,
        state.selectedStoreAddress,
        // A fixed pick-up period overrides the period the user selected
        if (config.isFixedPickUpPeriod) config.pickUpDateRange else state.selectedPickUpPeriod,
    )

    override fun describeContents(): Int = 0

    /**
     * Config and State write no header of their own, so each starts reading exactly where the
     * previous one stopped; inserting a field anywhere shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            config.writeToParcel(this, flags)
            state.writeToParcel(this, flags)
        }
    }

    @SuppressLint("ParcelClassLoader")
    data class Config(
        val type: ElvaToCartProductSectionType,
        val isFixedPickUpPeriod: Boolean = false,
        val availableStores: List<Int> = emptyList(),
        val pickUpDateRange: DateRange? = null,
        val leadTime: Int = 0,
        val showPickUpInfo: Boolean = true,
        val showSectionTitle: Boolean = true,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeParcelable(type, flags)
                // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
                writeInt(if (isFixedPickUpPeriod) 1 else 0)
                // The size prefix tells the reader how many ints follow; stores [3, 7] are written
                // as 2, 3, 7.
                writeInt(availableStores.size)
                availableStores.forEach { writeInt(it) }
                // A 0 flag is followed by nothing, while a 1 is followed by the DateRange's own
                // fields; the reader checks the same flag before calling the DateRange creator.
                pickUpDateRange.let { dateRange ->
                    if (dateRange == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        dateRange.writeToParcel(this, flags)
                    }
                }
                writeInt(leadTime)
                writeInt(if (showPickUpInfo) 1 else 0)
                writeInt(if (showSectionTitle) 1 else 0)
            }
        }

        companion object {

            @Suppress("UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {

                override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)

                // Kotlin evaluates named arguments in the order they are written, so the order of
                // these arguments is the order of the reads and must match the writer.
                override fun createFromParcel(parcel: Parcel): Config = with(parcel) {
                    Config(
                        type = readParcelable<ElvaToCartProductSectionType>(Config::class.java.classLoader) as ElvaToCartProductSectionType,
                        isFixedPickUpPeriod = readInt() != 0,
                        availableStores = (0 until readInt()).map { readInt() },
                        pickUpDateRange = if (readInt() == 0) null else parcelableCreator<DateRange>().createFromParcel(this),
                        leadTime = readInt(),
                        showPickUpInfo = readInt() != 0,
                        showSectionTitle = readInt() != 0,
                    )
                }
            }
        }

        /**
         * PreOrder gets its own title and both in-stock types share one. The when is an expression
         * with no else branch, so a new section type will not compile until it gets a branch here.
         */
        @get:StringRes
        val titleStringRes: Int
            get() = when (type) {
                ElvaToCartProductSectionType.PreOrder -> R.string.shop_easy_order_product_group_pre_order
                ElvaToCartProductSectionType.InStockCoupon,
                ElvaToCartProductSectionType.InStockProduct,
                -> R.string.shop_easy_order_product_group_available
            }

        val isPreOrder: Boolean
            get() = type == ElvaToCartProductSectionType.PreOrder
    }

    @SuppressLint("ParcelClassLoader")
    data class State(
        val selectedStoreId: Int? = null,
        val selectedStoreDistrict: String? = null,
        val selectedStoreAddress: String? = null,
        val selectedPickUpPeriod: DateRange? = null,
        val cartItemIds: List<Int>,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // A store id of 42 is written as 1, 42, and a null id is written as a lone 0.
                selectedStoreId.let { selectedStoreId ->
                    if (selectedStoreId == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeInt(selectedStoreId)
                    }
                }
                // Nothing is written before these strings because writeString can store null
                // directly, so no flag is needed.
                writeString(selectedStoreDistrict)
                writeString(selectedStoreAddress)
                selectedPickUpPeriod.let { dateRange ->
                    if (dateRange == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        dateRange.writeToParcel(this, flags)
                    }
                }
                writeInt(cartItemIds.size)
                cartItemIds.forEach { writeInt(it) }
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {

                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): State = with(parcel) {
                    State(
                        selectedStoreId = if (readInt() == 0) null else readInt(),
                        selectedStoreDistrict = readString(),
                        selectedStoreAddress = readString(),
                        selectedPickUpPeriod = if (readInt() == 0) null else parcelableCreator<DateRange>().createFromParcel(this),
                        cartItemIds = (0 until readInt()).map { readInt() },
                    )
                }
            }
        }
    }

    /**
     * Compares the same three fields that hashCode combines, so sections that are equal always
     * hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElvaToCartProductSection) return false

        if (id != other.id) return false
        if (config != other.config) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ElvaToCartProductSection> = object : Parcelable.Creator<ElvaToCartProductSection> {

            override fun newArray(size: Int): Array<ElvaToCartProductSection?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): ElvaToCartProductSection = with(parcel) {
                ElvaToCartProductSection(
                    id = readString()!!,
                    config = Config.CREATOR.createFromParcel(this),
                    state = State.CREATOR.createFromParcel(this),
                )
            }
        }
    }
}
