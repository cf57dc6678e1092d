/*
 * Adds short-name accessors to the Kakao event fragment and the redemption view model, plus a
 * one-argument handler that acts on a target chosen by id. Branch 0 passes an add-to-cart API
 * result to ProductActionController and calls onAddedToCart on success. The other branch reacts to
 * the redeem flag by requesting the stamp count and then resetting the flag.
 */
package app.cart.checkout

import app.viewmodel.RedemptionStampCountFetcher
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment
import app.viewmodel.RedemptionInfoViewModel

/** The Kakao event's shared view model, its activity info, stamp count request and redeem flag. */
internal val KakaoEventFragment.viewModel get() = activityViewModel
private val RedemptionInfoViewModel.redemptionActivityInfo get() = activityInfoModel
internal val RedemptionInfoViewModel.redemptionRequest get() = stampCountWrapper
private val RedemptionInfoViewModel.redeemRequested get() = redeemSuccess

// Handles a value for one of several targets, selected by id.
internal class EventLambda(private val id: Int, private val target: Any) : (Any?) -> Any {
    override operator fun invoke(it: Any?): Any {
        when (id) {
            0 -> {
                val controller = target as ProductActionController
                // A null value reaches the !! below and throws when an activity is attached; with
                // no activity the value is dropped.
                val resources = it as Resources<*>?
                val activity = controller.fragment.mainActivity
                if (activity != null) {
                    activity.handleRestfulAPIResponse(resources!!, onSuccess = { controller.onAddedToCart(resources.response as ElvaToProductActionResponse?) })
                }
            }
            else -> {
                val fragment = target as KakaoEventFragment
                // Any value that is not a Boolean, including null, fails this cast.
                val requested = it as Boolean
                if (requested) {
                    val activityId = fragment.viewModel.redemptionActivityInfo?.activityInfo?.ID
                    if (activityId != null) {
                        // The request starts only when an activity ID is present, and that ID is
                        // narrowed with toInt when the fetcher is built.
                        fragment.viewModel.redemptionRequest.startRequest(RedemptionStampCountFetcher(activityId.toInt(), null))
                    }
                    // Resetting to false marks the request as handled, so a later false value
                    // passes through this branch with no effect.
                    fragment.viewModel.redeemRequested.value = false
                }
            }
        }
        // Both branches return Unit to satisfy the (Any?) -> Any type.
        return Unit
    }
}
