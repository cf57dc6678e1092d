/*
 * Wraps a store list consumer that hands each received list, with the context, to
 * PickUpViewModel.filterStores.
 */
package app.viewmodel

import android.content.Context
import com.pelnotro.loyalty.data.api.response.StoreListResponse.ListData as Store

class StoreListCallback(private val handler: PickUpViewModel, private val context: Context) : (List<Store>) -> Unit {
    override fun invoke(list: List<Store>) = handler.filterStores(context, list)
}
