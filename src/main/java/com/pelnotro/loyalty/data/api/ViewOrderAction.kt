package com.pelnotro.loyalty.data.api

import app.download.NavigationManager
import com.pelnotro.loyalty.R

/** Opens the shop order history list from the selected tab's controller. */
object ViewOrderAction : () -> Unit {
    override fun invoke() {
        NavigationManager.navController.value?.navigate(R.id.frag_shop_easy_order_history_list)
    }
}
