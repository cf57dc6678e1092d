package callbacks

import androidx.lifecycle.Observer
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.ui.activity.MainActivity

/**
 * Shows the quick-access button while the current screen allows it (MainViewModel.showProgress,
 * written by each BaseFragment on resume).
 */
class QuickAccessIconObserver(private val activity: MainActivity) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        activity.binding.btnQuickAccess.setVisible(value == true)
    }
}
