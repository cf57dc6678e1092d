/*
 * Passes a category-menu API resource to the fragment's activity with LoginAndCategoryAction(1,
 * resources, target) as the success action. Nothing runs without an attached activity, and a null
 * resource then throws.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryMenuFragment
import app.fragment.callbacks.LoginAndCategoryAction

class CategoryMenuResourcesHandler(val target: ElvaToCategoryMenuFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val resources: Resources<*>? = value as Resources<*>?
        val activity: MainActivity? = target.mainActivity
        if (activity != null) {
            activity.handleRestfulAPIResponse(resources!!, onSuccess = LoginAndCategoryAction(1, resources, target))
        }

    }
}
