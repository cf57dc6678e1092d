package app.callbacks3

import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderFragment
import app.viewmodel.isFixedPeriod

/**
 * The confirm button of a pick-up step; kind picks the screen. Kind 1, the Kakao pre-order: the
 * chosen store is stored and the option screen opens once a store and, unless the period is fixed,
 * a pick-up date are chosen.
 */
class ConfirmClickListener(private val fragment: KakaoPreOrderFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val viewModel = fragment.preOrderViewModel
                val store = fragment.binding.viewStoreFilter.selectedStore
                val fixedPeriod = viewModel.storeStock?.isFixedPeriod == true
                when {
                    store == null -> fragment.showErrorDialog(fragment.getString(R.string.pre_order_shopping_cart_select_missing_pickup_info))
                    !fixedPeriod && viewModel.pickUpDate == null -> fragment.showErrorDialog(fragment.getString(R.string.select_pickup_date_empty))
                    else -> {
                        viewModel.store = store
                        fragment.findNavController().navigate(R.id.frag_kakao_preorder_detail)
                    }
                }
            }
        }
    }
}
