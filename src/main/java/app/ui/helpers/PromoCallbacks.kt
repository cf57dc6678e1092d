/*
 * Each callback casts the single target to a different type, so an instance only works for the
 * callbacks its target matches; any other callback throws ClassCastException.
 */
package app.ui.helpers

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.MemberSession
import app.download.SmsRetrieverLiveData
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment
import com.google.android.gms.tasks.OnFailureListener

/**
 * Shared callback for the promo screen's pull-to-refresh, the checkbox selection
 * result and SMS listener registration failures. [target] holds the object the
 * respective callback works on.
 */
class PromoCallbacks(
    val target:Any,
):FragmentResultListener, SwipeRefreshLayout.OnRefreshListener, OnFailureListener {

    override fun onRefresh() {
        val fragment = target as PromoFragment
        // Settings are reset and requested again only for a logged-in user whose fragment still
        // has a main activity; the screen state reloads in every case.
        if (MemberSession.isLoggedIn()) {
            fragment.mainActivity?.let {
                val viewModel = it.floatingIconViewModel
                viewModel.settingWrapper.reset()
                viewModel.startSettingRequest()
            }
        }
        val state = fragment.screenState
        state.reload()
    }

    override fun onFragmentResult(
        requestKey:String,
        bundle:Bundle,
    ) {
        @Suppress("UNCHECKED_CAST")
        val json = target as (List<Int>) -> Unit
        // A missing selection list becomes an empty list, so the callback always receives a list.
        val ids = bundle.getIntegerArrayList("BUNDLE_KEY_CHECKBOX_SELECTION")?.toList() ?: ArrayList()
        json(ids)
    }

    override fun onFailure(e:Exception) {
        val fragment = target as SmsRetrieverLiveData
        logJson("registerSMSListener exception : ${e.localizedMessage}",
            fragment)
    }
}
