package app.callbacks

import app.base.ShareDialogRefs as BaseAdapterContract
import app.ralleno.ElvaToRedeemCodeListFragment
import app.sorting.RedeemCodeListViewModel
import app.download.AesCipher
import app.ui.helpers.shareText
import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog
import com.pelnotro.loyalty.ui.dialog.ShareToCharityDialogFragment

/**
 * Mode 1's payload: a connectivity monitor and the listeners it tells of every change (the
 * decompiled NetworkMonitor that passed itself here is left out of the build).
 */
private interface Listener {
    val listeners: List<ChangeListener>

    interface ChangeListener {
        fun onChanged()
    }
}

/** The confirmed codes of the redeem code list (its unused codes). */
private fun RedeemCodeListViewModel.selectedItems() = selectItems()

/**
 * mode 0 expects an DrateTecShareSelectionDialog, 1 a Listener, and any other value a
 * ElvaToRedeemCodeListFragment.
 */
class CharityShareActionTask(val mode: Int, val payload: Any) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(mode) {
            0 -> {
                val dialog = payload as DrateTecShareSelectionDialog
                val position = dialog.adapter.selectedPosition
                // -1 means nothing is selected. Nothing happens then, and the dialog stays open.
                if(position != -1) {
                    // Position 0 is the donate-to-friends entry. Other positions index charities directly.
                    if(position != 0) {
                        dialog.listener?.let {
                            val selectedCharity = dialog.adapter.data[position]
                            val fragment = it.binding
                            val shareModel = fragment.shareViewModel.getSelectedShare()
                            shareModel?.charity = selectedCharity
                            // The charity phone is decrypted and stored in the share model before
                            // the model is pushed back to the view model.
                            shareModel?.mobilePhone = AesCipher.decrypt(selectedCharity.charityPhone, false)
                            fragment.shareViewModel.setSelectedShare(shareModel)
                            val shareDialog = ShareToCharityDialogFragment()
                            // The model is read again after the update so the new dialog gets the
                            // stored version.
                            fragment.shareViewModel.getSelectedShare()?.let { model ->
                                shareDialog.arguments = ShareToMemberDialogArgs(model).toBundle()
                            }
                            shareDialog.shareAdapter = BaseAdapterContract(fragment)
                            shareDialog.show(fragment.childFragmentManager, null)
                        }
                        // The selection dialog closes even if there is no listener.
                        dialog.dismiss()
                    }
                    else {
                        dialog.listener?.let {
                            it.binding.startContactPick()
                        }
                        dialog.dismiss()
                    }
                }
                return Unit
            }
            1 -> {
                val listeners = payload as Listener
                for(it in listeners.listeners) {
                    it.onChanged()
                }
                return Unit
            }
            else -> {
                val fragment = payload as ElvaToRedeemCodeListFragment
                val adapter = fragment.adapter
                // Selections are always cleared first. They are then either confirmed again or
                // restored from the view model.
                adapter.clearSelections()
                if(fragment.listViewModel.pendingConfirm) {
                    // The flag is reset before the click so a pending confirm is replayed only
                    // once.
                    fragment.listViewModel.pendingConfirm = false
                    fragment.binding.confirmButton.performClick()
                }
                else {
                    adapter.restoreSelections(fragment.listViewModel.selectedItems().toMutableList())
                }
                return Unit
            }
        }
    }
}

/** Marks the rows of [items] selected again, e.g. after the list was reloaded. */
private fun app.valbetec.ElvaToRedeemCodeAdapter.restoreSelections(items: MutableList<*>) {
    data.forEachIndexed { position, code ->
        if (code in items) {
            selections.getOrPut(position) { com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView.ItemViewState() }.isSelected = true
        }
    }
    notifyDataSetChanged()
}
