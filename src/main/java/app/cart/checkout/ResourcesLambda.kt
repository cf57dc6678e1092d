/*
 * Groups four one-argument handlers chosen by id. Three pass an API Resources result to a
 * controller or fragment, and the fourth turns a StoreModel into a StoreStockModel carrying its
 * distance from the selected location. Branch 0 matches EventLambda's branch 0. Branch 1 hands
 * success to a FragmentActionSupplier for the pick-up date fragment, and branch 2 updates the
 * Kakao event's stamp count.
 */
package app.cart.checkout

import android.location.Location
import app.ui.callbacks.FragmentActionSupplier
import app.viewmodel.RedemptionStoreStockViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.api.response.RedemptionStampCountResponse
import com.pelnotro.loyalty.data.model.StoreModel
import com.pelnotro.loyalty.data.model.StoreStockModel
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment

// Handles a value for one of several targets, selected by id.
internal class ResourcesLambda(private val id: Int, private val target: Any) : (Any?) -> Any {
    override operator fun invoke(it: Any?): Any {
        when (id) {
            0 -> {
                val controller = target as ProductActionController
                val resources = it as Resources<*>?
                val activity = controller.fragment.mainActivity
                if (activity != null) {
                    // On success the response is cast to the product action type and passed on; it
                    // may be null.
                    activity.handleRestfulAPIResponse(resources!!, onSuccess = { controller.onAddedToCart(resources.response as ElvaToProductActionResponse?) })
                }
                return Unit
            }
            1 -> {
                val fragment = target as SelectPickUpDateFragment
                val resources = it as Resources<*>?
                val activity = fragment.mainActivity
                if (activity != null) {
                    // The work to do on success comes from FragmentActionSupplier branch 0, bound
                    // to the same fragment.
                    activity.handleApiResource(resources!!, onSuccess = FragmentActionSupplier(0, fragment))
                }
                return Unit
            }
            2 -> {
                val fragment = target as KakaoEventFragment
                val resources = it as Resources<*>?
                @Suppress("UNCHECKED_CAST") fragment.handleResponse(resources!! as Resources<RedemptionStampCountResponse>, fragment.viewModel.redemptionRequest, null, { ((resources.response as RedemptionStampCountResponse?)?.data?.stampCount ?: 0).let { count -> fragment.viewModel.pendingStampCount = count; fragment.updateStampCount(count) } })
                return Unit
            }
            else -> {
                val viewModel = target as RedemptionStoreStockViewModel
                val model = it as StoreModel
                val latitude = model.latitude
                val longitude = model.longitude
                var distance: Int? = null
                // The distance stays null unless a location type is selected, the store has both
                // coordinates and that type carries a location.
                if (viewModel.selectedLocationType != null && latitude != null && longitude != null) {
                    val location = viewModel.selectedLocationType?.location
                    if (location != null) {
                        val storeLocation = Location("")
                        storeLocation.latitude = latitude
                        storeLocation.longitude = longitude
                        // distanceTo returns metres as a Float, and toInt truncates it, so 1234.9
                        // becomes 1234.
                        distance = location.distanceTo(storeLocation).toInt()
                    }
                }
                return StoreStockModel(2, store = model, distance = distance)
            }
        }
    }
}
