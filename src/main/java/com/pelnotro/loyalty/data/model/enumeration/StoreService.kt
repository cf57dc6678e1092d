/*
 * Services a store branch can offer, each with a title string resource and an icon drawable
 * resource.
 */
package com.pelnotro.loyalty.data.model.enumeration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.pelnotro.loyalty.R

sealed class StoreService(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    object Coffee : StoreService(R.string.branch_coffee, R.drawable.store_coffee)
    object Bakery : StoreService(R.string.branch_ib_fba, R.drawable.store_bakery)
    object SteamStation : StoreService(R.string.branch_steam_station, R.drawable.store_steam_station)

    companion object {
        /**
         * The getter builds a fresh list on every access, in the order Coffee, Bakery,
         * SteamStation.
         */
        val allServices: List<StoreService>
            get() = listOf(Coffee, Bakery, SteamStation)
    }
}
