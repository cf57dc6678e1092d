package app.luckydraw

import androidx.lifecycle.Observer
import app.ui.callbacks.LazyFragmentProvider
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment

class LuckyDrawRedeemObserver(val fragment: LuckyDrawRedeemFragment) :
    Observer<Resources> {
    /**
     * Every emission, loading included, goes through handleResponse. Success handling is delegated
     * to LazyFragmentProvider(1, ...).
     */
    override fun onChanged(it: Resources) {
        with(fragment) {
            handleResponse(it, viewModel.errorCodeList, null,
                action = LazyFragmentProvider(1, this))
        }
    }
}
