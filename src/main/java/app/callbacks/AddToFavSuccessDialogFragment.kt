/*
 * Shows a small dialog that does not dim the screen behind it. When its views are set up, it
 * schedules a DismissTimerTask, which gets this fragment, to run 1.5 seconds later on the timer's
 * background thread. Any earlier timer is cancelled before a new one starts, and the timer is
 * cancelled again in onDestroy, so at most one task is pending and none outlives the fragment.
 */
package app.callbacks

import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogElvaToAddToFavSuccessBinding
import java.util.Timer

class AddToFavSuccessDialogFragment : BaseDialogFragment(R.layout.dialog_shop_easy_add_to_fav_success) {

    private val binding by viewBindingOf(DialogElvaToAddToFavSuccessBinding::bind)

    private var dismissTimer: Timer? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(0f)
        }
    }

    override fun onSetupViews() {
        dismissTimer?.cancel()
        dismissTimer = Timer().also { it.schedule(DismissTimerTask(this), 1500) }
    }

    override fun onDestroy() {
        dismissTimer?.cancel()
        dismissTimer = null
        super.onDestroy()
    }

    override fun isFullScreen(): Boolean = false
}
