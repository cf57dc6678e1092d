/*
 * Handles a backend Resources result for one of two fragments, with kind fixed when the handler is
 * built. For kind 0 it stops the point-record swipe spinner and either clears the adapter's empty
 * layout on failure or posts a list refresh. It then hands the result to the fragment's
 * handleResponse with a reload action. For any other kind it forwards the result to the main
 * activity's REST handler, whose success callback runs a FragmentSupplier.
 */
package app.point

import app.base.BaseFragment
import app.callbacks.FragmentSupplier
import app.common.RefreshRunnable
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.model.point.PointRecordListResponse
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToEmptyCartFragment

/**
 * 後台接口返回結果處理器
 *
 */
class ResourceResultHandler(
    private val owner: BaseFragment,
    private val kind: Int
) : (Resources<*>?) -> Unit {
    override fun invoke(resources: Resources<*>?) {
        // Kind 0 expects a PointRecordFragment owner and any other kind a
        // ElvaToEmptyCartFragment, and a mismatch throws ClassCastException.
        when (this.kind) {
            0 -> {
                val fragment = owner as PointRecordFragment
                // Runs on every kind-0 result, whatever its status, so the spinner is turned off
                // before any other step.
                fragment.binding.swipeRefresh.isRefreshing = false
                // A null resources has no FAILURE status, so it takes the refresh branch.
                if (resources?.status == Status.FAILURE) {
                    fragment.adapter.emptyLayout?.removeAllViews()
                } else {
                    // post defers the RefreshRunnable to a later turn of the view's message loop
                    // instead of running it inside this callback.
                    fragment.binding.rvPointRecord.post(
                        RefreshRunnable(1, fragment)
                    )
                }
                // The cast is unchecked under erasure, so a Resources with another payload type
                // passes here. The reload lambda builds a new PointRecordLoader on each call.
                @Suppress("UNCHECKED_CAST")
                fragment.handleResponse(
                    resources as Resources<PointRecordListResponse>,
                    fragment.viewModel.pointRecordListWrapper,
                    null,
                    { PointRecordLoader(fragment).invoke() }
                )
            }

            else -> {
                val fragment = owner as ElvaToEmptyCartFragment
                val activity = fragment.mainActivity
                // With no main activity the result is dropped and no callback runs.
                if (activity != null) {
                    // resources!! throws NullPointerException on a null result here, unlike the
                    // kind-0 branch, which accepts null.
                    activity.handleRestfulAPIResponse(
                        resources!!,
                        onSuccess = { FragmentSupplier(fragment, 3).invoke() },
                    )
                }
            }
        }
    }
}
