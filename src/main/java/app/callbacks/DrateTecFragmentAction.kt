/*
 * Runs one of four fragment actions. It can close an instruction dialog, turn the selected stamps
 * of a stamp list into a share request and load charities for it, start a lucky-draw product
 * action behind a login check, or confirm pickup at checkout.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.base.JsonHelper
import app.download.LanguageStore
import app.luckydraw.LuckyDrawProductAction
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.dialog.InstructionDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment
import elvato.ElvaToCheckoutFragment

/**
 * Each actionId expects a specific fragment type, so a mismatched pair throws ClassCastException.
 * Any id other than 0, 1 or 2 goes to ElvaToCheckoutFragment.
 */
@Suppress("UNCHECKED_CAST")
class DrateTecFragmentAction(val target: Fragment, val actionId: Int) : () -> Any {
    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                val fragment = (target as InstructionDialogFragment)
                fragment.dismiss()
            }
            1 -> {
                val fragment = (target as DrateTecListFragment)
                // With a share count of zero or less, the action does nothing.
                if (fragment.shareCount > 0) {
                    // Tab 1 reads the favorites list, tab 2 the usable list, and any other tab the
                    // paged list.
                    val items = when (fragment.selectedTab) {
                        1 -> fragment.viewModel.favoriteList.value
                        2 -> fragment.viewModel.usableList.value
                        else -> fragment.viewModel.pagedList.value
                    }
                    // A list whose value is still null leaves the share untouched.
                    if (items != null) {
                        val stampList = arrayListOf<ShareDrateTecRequest.StampItem>()
                        val shareMethodList = arrayListOf<Pair<String, Int>>()
                        items.indices.forEach {
                            val item = items[it]
                            // Null entries and unselected items are skipped. Each selected item
                            // adds one stamp and one title-quantity pair, in list order.
                            if (item?.selected == true) {
                                // The fourth value is the balance left after sending; for example,
                                // balance 5 and sendQty 2 give 3.
                                val stamp = ShareDrateTecRequest.StampItem(
                                    item.ID,
                                    item.sendQty,
                                    item.image ?: "",
                                    (item.balance - item.sendQty),
                                    item.punchQty,
                                    item.balanceShowOnCard,
                                    item.punchImage,
                                )
                                stampList.add(stamp)
                                // The app language is stored as JSON in the shared preferences
                                val lang = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                                    ?.let { JsonHelper.fromJson(Language::class.java, it) }
                                // The English title is used only when the stored language is EN.
                                // An unset preference gives the default title.
                                val title = if (lang == Language.EN) item.title_En else item.title
                                shareMethodList.add(Pair(title, stamp.sendQty))
                            }
                        }

                        // The share carries the STAMP type, the stamp list and the display pairs,
                        // and its other fields stay null.
                        val shareModel = ShareModel(
                            null,
                            null,
                            ShareType.STAMP.type,
                            stampList,
                            null,
                            shareItemList = shareMethodList
                        )
                        // The share model is stored on the shared view model before the charity
                        // list is requested through its wrapper.
                        fragment.shareViewModel.setSelectedShare(shareModel)
                        fragment.shareViewModel.charityListWrapper.startRequest { APIManager.getCharityList() }
                    }
                }
            }
            2 -> {
                val fragment = (target as LuckyDrawEventFragment)
                // The product action runs inside requireLogin's block rather than being invoked
                // directly.
                fragment.requireLogin { LuckyDrawProductAction(0, fragment).invoke() }
            }
            else -> {
                val fragment = (target as ElvaToCheckoutFragment)
                fragment.onPickUpConfirmed()
            }
        }
        return Unit
    }
}
