package app.ralleno

import base.BaseBindingFragment
import cartpage.CartSelectionFragment
import com.pelnotro.loyalty.data.api.Resources
import com.google.android.material.button.MaterialButton

class AddButtonStateHandler(val target: BaseBindingFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToPageFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // A null value throws only when an activity is attached. Success goes to
            // PageUpdateCallback with kind 0.
            if (activity != null) activity.handleResources(resources!!, onSuccess = PageUpdateCallback(f, resources, 0))
        } else {
            val s = target as CartSelectionFragment
            // The non-null cast throws if value is null.
            val enabled = value as Boolean
            val btn: MaterialButton = s.binding.actionButton
            // A disabled button is dimmed to 30% opacity, and the text color is the same in both
            // states.
            btn.setAlpha(if (enabled) 1.0f else 0.3f)
            btn.setEnabled(enabled)
            btn.setTextColor(-1)
        }

    }
}
