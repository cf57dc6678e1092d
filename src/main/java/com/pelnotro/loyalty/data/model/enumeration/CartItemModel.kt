/*
 * Holds one cart line as a Parcelable, with its product, pick-up store state, pick-up date range,
 * validation state and quantity. The date range drives both a display string and the edit rule,
 * together with the store state and the product's fixed-period flag. Types marked RawValue go
 * through the parcel without a Parcelable implementation of their own.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcelable
import com.pelnotro.loyalty.data.api.response.ElvaToCartResponse
import com.pelnotro.loyalty.data.model.ElvaToCartItemState
import com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class CartItemModel(
    val cartItemId: Int? = null,
    val product: @RawValue ElvaToCartResponse.Info.Product,
    var pickUpStoreState: @RawValue ElvaToPickUpStoreState = ElvaToPickUpStoreState.Empty,
    var actualPickUpDateStart: String? = null,
    var actualPickUpDateEnd: String? = null,
    val validationState: @RawValue ElvaToCartItemState? = null,
    val quantity: Int? = null
) : Parcelable {

    /**
     * Computed once at construction and skipped when parcelling, so it is rebuilt from the
     * unparcelled dates. Later edits to the two date vars do not update it. It is null unless both
     * dates are non-null.
     */
    @IgnoredOnParcel
    val pickUpDate: String? = actualPickUpDateStart?.let { start ->
        actualPickUpDateEnd?.let { end ->
            "${convertToDisplayDate(start)} - ${convertToDisplayDate(end)}"
        }
    }

    /**
     * Reformats an API date string to the ddMMYYYY pattern via DateFormatter.
     */
    private fun convertToDisplayDate(
        displayDate: String
    ) = DateFormatter.ElvaToAPIDateFormat.transform(displayDate, DateFormatter.ddMMYYYY)

    // Not editable for a fixed pick-up period at any store, or with no store and an incomplete date range
    val allowEdit: Boolean
        get() {
            // This is a getter, so it reflects the current var fields on every read. A null
            // isFixedPickUpPeriod counts as not fixed. For example, an Empty store with start set
            // and end null gives false.
            return if (
                pickUpStoreState == ElvaToPickUpStoreState.Any &&
                product.isFixedPickUpPeriod == true
            ) false
            else if (
                pickUpStoreState is ElvaToPickUpStoreState.Empty &&
                (actualPickUpDateStart.isNullOrEmpty() ||
                actualPickUpDateEnd.isNullOrEmpty())
            ) {
                false
            } else true
        }
}
