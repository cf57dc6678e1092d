package app.fragment.callbacks

import app.base.BaseFragment
import app.download.SmsRetrieverLiveData
import com.pelnotro.loyalty.ui.fragment.login.UpdateProfileOTPFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToOrderHistoryFragment

class FragmentDeferredAction(
    val target: BaseFragment,
    val kind: Int
) : () -> Any {
        /**
         * Kind 0 requires an UpdateProfileOTPFragment and returns new SMS live data. Any other
         * kind requires a ElvaToOrderHistoryFragment and returns Unit. A mismatched target
         * throws ClassCastException.
         */
        override fun invoke(): Any {
            return if (this.kind == 0) SmsRetrieverLiveData((target as UpdateProfileOTPFragment).requireContext())
            else {
                (target as ElvaToOrderHistoryFragment).updateOrderList()
                Unit
            }
        }
    }
