/*
 * Serves as one observer type for two screens, chosen by kind: kind 0 toggles the main activity's
 * bottom bar, and every other kind hands a profile-update result to the update-profile fragment.
 * The target must match the kind, or the cast throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.profile.ProfileSaveAction
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment

class MainOrProfileObserver(
    val kind: Int,
    val target: Any?,
) : Observer<Any?> {

    @JvmName("onChangedMainAction")
    private fun callback1(isVisible: Boolean) {
        val activity = target as MainActivity
        val bottomBarGroup = activity.binding.groupBottomBar
        bottomBarGroup.setVisible(isVisible)
    }

    @JvmName("onChangedProfileAction")
    private fun callback2(resource: Resources<*>) {
        val fragment = target as UpdateProfileFragment
        val responseType = fragment.viewModel.profileUpdateWrapper
        // A new ProfileSaveAction is built on each change and passed as the action, together with
        // the view model's profileUpdateWrapper.
        fragment.handleResponse(resource as Resources<BaseResponse>, responseType, action = ProfileSaveAction(0, fragment)::invoke)
    }

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> callback1(o as Boolean)
            else -> callback2(o as Resources<*>)
        }
    }
}
