/*
 * Callback selected by kind. Kind 0 sends a product-detail resource to the attached activity with
 * FragmentCallbackTask(f, 3) on success. Kind 1 sends a resource through the CardPresenter's
 * activity with PushNotificationOrRevealTask(2, vm). Any other kind sets the main toolbar's menu
 * badge count.
 */
package app.ralleno

import app.presenter.CardPresenter
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import app.callbacks.FragmentCallbackTask
import app.callbacks.PushNotificationOrRevealTask

class MainToolbarHandler(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val f = target as ElvaToProductDetailFragment
                val resources = value as Resources<*>?
                val activity = f.mainActivity
                // Without an attached activity the resource is dropped; with one, a null resource
                // throws.
                if (activity != null) activity.handleRestfulAPIResponse(resources!!, onSuccess = FragmentCallbackTask(f, 3))
            }
            1 -> {
                // Unlike kind 0, this branch uses the presenter's activity with no null check.
                val vm = target as CardPresenter
                // A null value throws at resources!!.
                val resources = value as Resources<*>?
                vm.activity.handleRestfulAPIResponse(resources!!, onSuccess = PushNotificationOrRevealTask(2, vm))
            }
            else -> {
                val v = target as MainToolbarView
                // A null count throws at count!!. The same value becomes both menuBadgeCount and
                // the Menu badge.
                val count = value as Int?
                v.menuBadgeCount = count!!
                v.updateBadge(ToolbarType.Main.Menu, count)
            }
        }

    }
}
