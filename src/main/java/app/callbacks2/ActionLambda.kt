/*
 * Routes one incoming value to a fixed target, choosing the work by kind. Kind 0 hands a settings
 * response to the activity's API handler, with success wired to ActionCallback kind 0, so floating
 * icons refresh from that same response. Kind 1 switches an action button between enabled and
 * dimmed. Other kinds update the pickup selection when the chosen district changes.
 */
package app.callbacks2

import android.graphics.Color
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.viewmodel.PickUpUiState
import app.base.PickupMapFragment
import app.belnoto.ElvaToBaseFragment

/**
 * Kind 0 needs MainActivity with Resources, kind 1 ElvaToBaseFragment with a Boolean, and any
 * other PickupMapFragment with a String. Otherwise the cast throws.
 */
class ActionLambda(private val kind: Int, private val target: Any) : (Any?) -> Unit
{
    override fun invoke(p: Any?)
    {
        when (kind)
        {
            0 -> (target as MainActivity).run()
            {
                val resources = p as Resources<*>

                // The same resources object is stored in ActionCallback, so the success path reads
                // back exactly the response handled here.
                handleAPIResponse(resources as Resources<SettingResponse>, wrapper = floatingIconViewModel.settingWrapper, onSuccess = ActionCallback(0, this@run, resources))
            }
            1 -> (target as ElvaToBaseFragment).run()
            {
                val isSelected = p as Boolean

                getActionButton().run()
                {
                    // An unselected button is dimmed to 0.3 alpha and disabled, while a selected
                    // one is fully opaque and enabled; the text stays white either way.
                    val alpha =
                        if (isSelected)
                            1.0f
                        else
                            0.3f
                    setAlpha(alpha)
                    setEnabled(isSelected)
                    setTextColor(Color.WHITE)
                }
            }
            else -> (target as PickupMapFragment).run()
            {
                pickupViewModel.run()
                {
                    val district = p as String
                    val context = requireContext()

                    // Picking the district that is already current does nothing, so stores are not
                    // reloaded needlessly.
                    if (district != currentBranchName)
                    {
                        // The store is cleared because it belonged to the previous district; with
                        // no prior state, a fresh state holding only the district is made.
                        selectedBranch.value =
                            selectedBranch.value?.copy(district = district, store = null) ?:
                                PickUpUiState(district = district)

                        // With a fixed pickup period the cached store response is reused, or an
                        // empty list if there is none; otherwise stores are fetched again for the
                        // new district.
                        if (pickUpInfo?.config?.isFixedPickUpPeriod == true)
                            storeList.value = storeListLiveData.value?.response ?: listOf()
                        else
                            refreshStores(context)

                        // Recorded last, so a later pick of the same district hits the early check
                        // above and is ignored.
                        currentBranchName = district
                    }
                }
            }
        }
    }
}
