/*
 * Runs deferred work with no argument, picking the target type and the action by an integer kind
 * fixed at construction. Kind 0 treats the target as MainActivity and refreshes its floating icons
 * from a settings response. Kind 1 opens a detail screen from a stamp row. Any other kind marks a
 * menu switcher as checked. A target or value of the wrong type throws ClassCastException when the
 * callback runs.
 */
package app.callbacks2

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.download.SessionState
import app.download.NavigationManager
import app.gift.list.DrateTecListAdapter
import app.presenter.CardPresenter
import app.viewmodel.SplashViewModel

class ActionCallback(private val kind: Int, private val target: Any, private val value: Any) : () -> Unit
{
    override fun invoke()
    {
        when (kind)
        {
            0 -> (target as MainActivity).run()
            {
                val resources = value as Resources<*>

                SessionState.floatIcons = SplashViewModel.shuffleAndSortByPriority(
                    ((resources.response as SettingResponse?)?.data?.floatingIconList))

                // The current destination label is null when there is no nav controller or
                // destination yet, and that null is passed on as it is.
                updateFloatingButtonVisibility(currentNavControllerLiveData?.value?.currentDestination?.label?.toString())
                binding.viewDraggableFloatingEventBtn.refreshIcons()
            }
            1 -> (target as DrateTecListAdapter.StampViewHolder).run()
            {
                val model = value as DrateTecModel

                itemView.context.run()
                {
                    // Navigation happens only when the row's context is a MainActivity; otherwise
                    // the tap does nothing.
                    if (this is MainActivity)
                        NavigationManager.toDrateTecDetail(model.id)
                }
            }
            else -> (target as CardPresenter).run() { menuAdapter.updateSwitcherChecked(value as MenuItemId, true) }
        }
    }
}
