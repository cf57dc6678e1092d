/*
 * Sort options grouped into general, redeem voucher, redeem code and search result families, each
 * carrying a string resource for its label. The root is Parcelable and each object is annotated
 * with @Parcelize, so an option can be written into a Bundle or passed as an argument.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcelable

import androidx.annotation.StringRes

import com.pelnotro.loyalty.R

import kotlinx.parcelize.Parcelize

/**
 * labelRes is open so each sealed subgroup can override it with its own constructor parameter
 * while still passing the same id up to the root.
 */
sealed class ElvaToSorting(@StringRes open val labelRes: Int) : Parcelable {

    sealed class General(@StringRes override val labelRes: Int) : ElvaToSorting(labelRes) {
        @Parcelize
        object Latest : General(R.string.shop_easy_sorting_latest)

        @Parcelize
        object Oldest : General(R.string.shop_easy_sorting_oldest)
    }

    sealed class RedeemVoucher(@StringRes override val labelRes: Int) : ElvaToSorting(labelRes) {
        @Parcelize
        object ExpiryDateDescending : General(R.string.pre_order_voucher_pickup_date_latest)

        @Parcelize
        object PurchaseDateDescending : General(R.string.pre_order_voucher_purchase_date_latest)
    }

    sealed class RedeemCode(@StringRes override val labelRes: Int) : ElvaToSorting(labelRes) {
        @Parcelize
        object PurchaseDateDescending : General(R.string.pre_order_voucher_purchase_date_latest)

        @Parcelize
        object RetentionDateNearestFirst : General(R.string.e_gifting_voucher_redeem_code_date_latest)
    }

    /**
     * Search result orderings; because the class is sealed, a when over SearchResult is exhaustive
     * once it covers these four objects.
     */
    sealed class SearchResult(@StringRes override val labelRes: Int) : ElvaToSorting(labelRes) {
        @Parcelize
        object BestSelling : SearchResult(R.string.shop_easy_sorting_best_selling)

        @Parcelize
        object PriceAsc : SearchResult(R.string.shop_easy_sorting_price_asc)

        @Parcelize
        object PriceDesc : SearchResult(R.string.shop_easy_sorting_price_desc)

        @Parcelize
        object NewestProduct : SearchResult(R.string.shop_easy_sorting_product_newest)
    }
}
