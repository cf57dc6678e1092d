/*
 * Dispatches a fragment action by actionId. Action 0 returns a checkbox selection as a fragment
 * result, 1 toggles a prize list's selection mode, 2 checks why restock notifications cannot reach
 * the user, and any other id refreshes the nearby store filter. Each branch casts target to one
 * fragment type, so a mismatched pair throws ClassCastException. The private extensions at the top
 * map these names onto the fragments' actual members.
 */
package app.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.actions.DialogConfirmAction
import app.download.MemberSession
import app.storelocator.NearbyTabFragment
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import com.pelnotro.loyalty.databinding.FragmentScratchCardMyPrizeBinding

/** The restock page asks about the notification settings through its status dialog. */
private fun ElvaToProductDetailFragment.observeOnLifecycle(titleRes: Int, callback: () -> Unit) =
    showStatusCheckDialog(titleRes, callback)

/** The prize list's selection mode is its share mode: the share button acts for the selection. */
private val ScratchCardMyPrizeFragment.editMode get() = isExpanded
/**
 * Switching the mode forwards the wanted state to toggleAnimation.
 */
private fun ScratchCardMyPrizeFragment.switchEditMode(value: Boolean) = toggleAnimation(value)
private val FragmentScratchCardMyPrizeBinding.btnAction get() = btnShareGift

@Suppress("UNCHECKED_CAST")
class CheckboxDialogAction(val target: Fragment, val actionId: Int) : () -> Any {
    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                val fragment = (target as BottomCheckboxDialogFragment)
                logJson("SetFragmentResult , selectedList : ${fragment.checkBoxAdapter.selectedPositions}", fragment)
                val bundle = bundleOf(
                    "BUNDLE_KEY_CHECKBOX_SELECTION" to fragment.checkBoxAdapter.selectedPositions,
                )
                // The selected positions go back on the parent fragment manager under
                // REQUEST_KEY_CHECKBOX_SELECTION, so a listener registered there with that key
                // receives them. The dialog closes only after the result is set.
                fragment.parentFragmentManager.setFragmentResult("REQUEST_KEY_CHECKBOX_SELECTION", bundle)
                fragment.dismiss()
            }
            1 -> {
                val fragment = (target as ScratchCardMyPrizeFragment)
                fragment.switchEditMode(!fragment.editMode)
                // editMode is read again after the switch. The share button is therefore enabled
                // exactly while selection mode is off only if toggleAnimation updates isExpanded
                // before returning.
                fragment.binding.btnAction.isEnabled = !fragment.editMode
            }
            2 -> {
                val fragment = (target as ElvaToProductDetailFragment)
                // A missing member counts as in-app push being off.
                val memberPushState = MemberSession.getMember()?.pushState == true
                // From Android 13 on, notifications need the POST_NOTIFICATIONS runtime
                // permission; before that, the app-level notification switch decides.
                val sysPushPermissionEnable =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                        androidx.core.content.ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    else
                        androidx.core.app.NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()
                // Tell the user which of the in-app and system notification settings is off
                if (!memberPushState && !sysPushPermissionEnable) {
                    // For example, with in-app push on and the system permission denied, the first
                    // two cases are skipped and the push settings action is offered. With both on,
                    // no dialog appears.
                    fragment.observeOnLifecycle(R.string.shop_easy_restock_notification_push_off, DialogConfirmAction(fragment, 2))
                } else if (!memberPushState) {
                    fragment.observeOnLifecycle(R.string.shop_easy_restock_notification_in_app_push_off, ProductDetailAction(fragment, 1))
                } else if (!sysPushPermissionEnable) {
                    fragment.observeOnLifecycle(R.string.shop_easy_restock_notification_system_push_off, PushSettingAction(fragment))
                }
            }
            else -> {
                val fragment = (target as NearbyTabFragment)
                val adapter = fragment.adapter
                // The empty view is replaced only on the first call, while the filter runs on
                // every call.
                if (!fragment.loaded) {
                    fragment.loaded = true
                    adapter.emptyLayout?.removeAllViews()
                    adapter.setEmptyView(R.layout.fragment_store_locator_empty)
                }
                fragment.onFilterChanged()
            }
        }

        return Unit
    }
}
