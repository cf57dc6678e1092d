package app.ralleno

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources

class ProductListResultHandler(val target: BaseFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToRedeemVoucherListFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // Runs only with an attached activity. A null value then throws at resources!!, and
            // success shows the list in the chosen sorting.
            if (activity != null) activity.handleRestfulAPIResponse(resources!!) { f.applySorting() }
        } else {
            val s = target as ElvaToRedeemVoucherListFragment
            // For a non-zero kind, a null list throws at list!!. The list is shown in the chosen
            // sorting; an empty list is shown as it is.
            val list = value as List<*>?
            list!!
            s.applySorting()
        }
    }
}
