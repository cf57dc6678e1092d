/*
 * Callback for a voucher list fragment. Kind 0 passes an API resource to the attached activity
 * with an empty success action. Any other kind takes a Boolean that enables the share button or
 * dims it.
 */
package app.ralleno

import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.google.android.material.button.MaterialButton

class AddButtonStateHandler(val target: BaseFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToRedeemVoucherListFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // A null value throws only when an activity is attached; success needs nothing more.
            if (activity != null) activity.handleRestfulAPIResponse(resources!!) { }
        } else {
            val s = target as ElvaToRedeemVoucherListFragment
            val enabled = value as Boolean
            val btn: MaterialButton = s.binding.btnShare
            // A disabled button shows at 30% opacity. setTextColor(-1) sets opaque white as an
            // ARGB int in both states.
            btn.setAlpha(if (enabled) 1.0f else 0.3f)
            btn.setEnabled(enabled)
            btn.setTextColor(-1)
        }

    }
}
