/*
 * Each invocation casts target and argument for the chosen kind and hands them to the matching
 * screen's response or data handling. The returned value carries no result. A target or argument
 * that does not fit the kind throws ClassCastException at invoke time, not at construction.
 */
package app.callbacks2

import app.callbacks.MiscFragmentAction
import app.presenter.CardPresenter
import app.viewmodel.SettingsViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

/**
 * kind 0 expects a MainActivity and logout Resources, and kind 1 a ElvaToProductDetailFragment
 * and product list. Other kinds expect a CardPresenter and Resources. Always returns Unit.
 */
class ResourceOrProductListFunction(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    @JvmName("invokeMainAction")
    private fun callback1(any: Any?): Unit {
        val activity = target as MainActivity
        val resources = any as Resources<BaseResponse>
        activity.handleAPIResponse(
            resources,
            wrapper = (activity.loginViewModel as SettingsViewModel).logoutRequest,
            onSuccess = { DeferredAction(0, activity).invoke() }
        )
        return Unit
    }

    @JvmName("invokeNewResourceValuesAction")
    private fun callback2(products: Any?): Unit {
        val fragment = target as ElvaToProductDetailFragment
        val productGroupItemList = products as List<*>?
        // The attribute groups are worked out again against the new product list.
        fragment.productViewModel.products = productGroupItemList.orEmpty().filterNotNull()
        fragment.productViewModel.updateAttributeGroups()
        return Unit
    }

    @JvmName("invokeMiscFragmentAction")
    private fun callback3(any: Any?): Unit {
        val resources = any as Resources<*>
        val holder = target as CardPresenter
        val activity = holder.activity
        activity.handleRestfulAPIResponse(
            resources,
            onSuccess = MiscFragmentAction(2, holder)::invoke
        )
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> callback1(p1)
            // Only kind 1 takes the product-list path; any kind other than 0 or 1, negative ones
            // included, falls to the presenter path.
            1 -> callback2(p1)
            else -> callback3(p1)
        }
    }
}
