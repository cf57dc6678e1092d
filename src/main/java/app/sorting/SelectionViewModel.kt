package app.sorting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher

/**
 * Shared by the pages of the redeem screen (scoped to the redeem screen): the full detail of a
 * voucher picked on one of its pages.
 */
class SelectionViewModel : ViewModel() {

    /** The answer for the voucher last picked; each answer is delivered once. */
    val selectionResult = RestfulAPIWrapper<ElvaToRedeemVoucher>(APITag.ElvaToPurchaseProductDetail, viewModelScope, false, isSingleLiveEvent = true)
}
