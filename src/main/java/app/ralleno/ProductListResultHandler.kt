package app.ralleno

import base.BaseBindingFragment
import cartpage.CartSelectionFragment
import com.pelnotro.loyalty.data.api.Resources

class ProductListResultHandler(val target: BaseBindingFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToPageFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // Runs only with an attached activity. A null value then throws at resources!!, and
            // success goes to PageLoadCallback.
            if (activity != null) activity.handleResources(resources!!, onSuccess = PageLoadCallback(f, resources))
        } else {
            val s = target as CartSelectionFragment
            // For a non-zero kind, a null list throws at list!!. An empty list is submitted as it
            // is.
            val list = value as List<*>?
            s.itemAdapter.submitItems(list!!)
        }
    }
}
