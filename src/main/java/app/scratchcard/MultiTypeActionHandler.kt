/*
 * Runs one of three click actions chosen by type. Type 0 turns the selected gifts in the prize
 * fragment's paged list into a gift share, with one request item per unit of sendQty, stores it
 * and opens the contact picker. Type 1 shows a dialog that cannot be cancelled and asks the user
 * to log in again. Any other type fills the drawer menu with the settings list and opens the
 * drawer.
 */
package app.scratchcard

import app.callbacks.SingleButtonDialogFragmentArgs
import app.base.launchContactPicker
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.GiftType
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.MenuList
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdatePasswordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import app.base.BaseFragment
import app.base.JsonHelper
import app.download.LanguageStore
import app.profile.GoHomeClickListener
import app.ui.menu.MenuAdapter
import com.pelnotro.loyalty.databinding.ActivityMainBinding
import com.pelnotro.loyalty.data.model.enumeration.MenuItem

/** The main activity's drawer menu items and its navigation drawer. */
private fun MenuAdapter.setItems(items: List<MenuItem>) = setList(items)
private val ActivityMainBinding.drawer get() = viewNavigationDrawerRoot

/**
 * type picks the target: 0 means ScratchCardMyPrizeFragment, 1 means UpdatePasswordFragment, and
 * any other value means ElvaToProductDetailFragment. A target of the wrong class throws
 * ClassCastException.
 */
class MultiTypeActionHandler(
    private val target: BaseFragment,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val fragment = target as ScratchCardMyPrizeFragment
                // Nothing happens when shareCount is 0 or less, or when the paged list has no
                // value yet.
                if (fragment.shareCount > 0) {
                    fragment.pagingViewModel.pagedList.value?.let { giftList ->
                        val shareItems = mutableListOf<ShareGiftRequest.GiftItem>()
                        val sendGiftList = mutableListOf<Pair<String, Int>>()
                        // Entries can be null, so each one passes gift?.selected == true before it
                        // is used.
                        for (i in 0 until giftList.size) {
                            val gift = giftList[i]
                            if (gift?.selected == true) {
                                // Each unit of sendQty becomes its own item with quantity 1. So a
                                // gift with sendQty 3 gives three items, each taking the
                                // eventIdList entry at index j, or null when the list is shorter.
                                for (j in 0 until gift.sendQty) {
                                    // The gift type falls back to 2 when GiftType.type has no
                                    // entry for giftType. The last argument is distributedCount
                                    // minus sendQty, e.g. 10 - 3 = 7.
                                    val item = ShareGiftRequest.GiftItem(
                                        GiftType.type[gift.giftType] ?: 2,
                                        gift.ID,
                                        gift.eventIdList?.getOrNull(j),
                                        1,
                                        gift.image.orEmpty(),
                                        gift.distributedCount - gift.sendQty
                                    )
                                    shareItems.add(item)
                                    // The language is read from preferences for every unit. EN
                                    // selects title_En, and a missing preference or any other
                                    // language selects title.
                                    val savedLanguage =
                                        LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                                    val language = savedLanguage?.let { JsonHelper.fromJson(Language::class.java, it) }
                                    sendGiftList.add(
                                        Pair(
                                            if (language == Language.EN) gift.title_En else gift.title,
                                            item.sendQty
                                        )
                                    )
                                }
                            }
                        }
                        // The share model is stored in shareViewModel before the contact picker
                        // opens.
                        fragment.shareViewModel.setSelectedShare(
                            ShareModel(
                                shareType = ShareType.GIFT.type,
                                sendStamps = null,
                                sendGifts = shareItems,
                                shareItemList = sendGiftList
                            )
                        )
                        launchContactPicker(fragment)
                    }
                }
            }
            1 -> {
                val fragment = target as UpdatePasswordFragment
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogFragmentArgs(
                    fragment.getString(R.string.changepassword_login_again),
                    null
                ).toBundle()
                // Setting isCancelable to false stops dismissal by back press or an outside touch,
                // which leaves the button, handled by GoHomeClickListener.
                dialog.isCancelable = false
                dialog.actionListener = GoHomeClickListener(dialog)
                dialog.show(fragment.childFragmentManager, null)
            }
            else -> {
                val fragment = target as ElvaToProductDetailFragment
                // Nothing happens when mainActivity is null; the menu items are set before the
                // drawer opens.
                fragment.mainActivity?.run {
                    menuAdapter.setItems(menuMapper.itemsOf(MenuList.LeftDrawerSettingList))
                    binding.drawer.open()
                }
            }
        }
    }
}
