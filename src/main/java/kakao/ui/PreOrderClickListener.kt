package kakao.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment

/**
 * The confirm button of the pre-order detail screen. An option is required, and a payment method
 * too when the option has a fee; then the order summary opens.
 */
class PreOrderClickListener(private val fragment: KakaoPreOrderDetailFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = fragment.preOrderViewModel
        val option = viewModel.kakaoOption
        when {
            option == null -> fragment.showErrorDialog(fragment.getString(R.string.kakao_preorder_option_empty))
            option.requiredFee > 0.0 && viewModel.paymentMethod == null ->
                fragment.showErrorDialog(fragment.getString(R.string.kakao_preorder_payment_empty))
            else -> fragment.findNavController().navigate(R.id.frag_kakao_preorder_confirmation)
        }
    }
}
