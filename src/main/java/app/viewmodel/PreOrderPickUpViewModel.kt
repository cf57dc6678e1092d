package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import okhttp3.ResponseBody

/**
 * Pick-up store and dates of one pre-order cart line. Dates are kept in the ElvaTo API format.
 */
class PreOrderPickUpViewModel : ViewModel() {

    var pickUpDateStart: String? = null
    var pickUpDateEnd: String? = null

    /** The answer to the last pick-up update. */
    val restfulCommon = RestfulAPIWrapper<ResponseBody>(APITag.ElvaToUpdateCartItem, viewModelScope, false, isSingleLiveEvent = true)

    /**
     * The period as shown to the user, "start - end" in dd/MM/yyyy, or only the start when both
     * are the same; empty without a start.
     */
    fun preOrderPickUpDate(): String {
        val start = DateFormatter.ElvaToAPIDateFormat.transform(pickUpDateStart, DateFormatter.ddMMYYYY) ?: return ""
        val end = DateFormatter.ElvaToAPIDateFormat.transform(pickUpDateEnd, DateFormatter.ddMMYYYY)
        return if (end == null || end == start) start else "$start - $end"
    }

    /**
     * Saves the store (0 for no store) and the period for the product's cart line; with
     * overwrite, the other lines get the same pick-up info.
     */
    fun requestPickUpInfo(productId: Int?, storeNo: Int?, overwrite: Boolean) {
        val request = ElvaToUpdateCartItemRequest(
            pickUpDateEnd = pickUpDateEnd,
            pickUpDateStart = pickUpDateStart,
            storeNo = storeNo,
            isUpdateOthers = overwrite,
            itemIds = listOfNotNull(productId)
        )
        restfulCommon.startRequest { APIManager.updateElvaToCartItem(request) }
    }
}
