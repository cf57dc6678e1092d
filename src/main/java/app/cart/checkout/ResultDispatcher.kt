/*
 * Producers for three owners, chosen by type. Type 0 builds an AppDialogLauncher on the binder
 * fragment's child fragment manager and returns it. Type 1 turns the selected gifts in the current
 * tab of the gift list into a share model stored on the share view model, then opens the contact
 * picker. Any other type asks the forgot-password view model to request a reset for the email from
 * the fragment's navigation args. Types 1 and 2 return Unit.
 */
package app.cart.checkout

import app.base.JsonHelper
import app.base.launchContactPicker
import app.download.LanguageStore
import app.ui.dialog.AppDialogLauncher
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.GiftType
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment
import app.viewmodel.GiftListViewModel

/** The gift lists of the three tabs: redeemable now, soon to expire, waiting for more points. */
private val GiftListViewModel.firstTabGifts get() = initialPagedList
private val GiftListViewModel.secondTabGifts get() = afterPagedList
private val GiftListViewModel.thirdTabGifts get() = beforePagedList

class ResultDispatcher(val type: Int, val data: Any) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val fragmentManager = (data as StartRequestBinder).fragment.childFragmentManager
                return AppDialogLauncher(fragmentManager)
            }

            1 -> {
                val giftListFragment = data as GiftListFragment
                // Nothing happens unless shareCount is above zero, and a null list for the tab
                // also skips everything, the contact picker included.
                if (giftListFragment.shareCount > 0) {
                    // Gift list of the currently selected tab
                    when (giftListFragment.selectedTab) {
                        // Any selectedTab other than 1 or 2 falls back to the first tab's list.
                        1 -> {
                            giftListFragment.viewModel.secondTabGifts.value
                        }

                        2 -> {
                            giftListFragment.viewModel.thirdTabGifts.value
                        }

                        else -> giftListFragment.viewModel.firstTabGifts.value
                    }?.let {
                        val giftList = ArrayList<ShareGiftRequest.GiftItem>()
                        val titleCountList = ArrayList<Pair<String?, Int?>>()
                        for (i in 0 until it.size) {
                            // Null entries in the list are skipped.
                            val giftModel: GiftModel? = it.get(i) as GiftModel?
                            if (giftModel != null) {
                                if (giftModel.selected) {
                                    // Each selected gift adds sendQty separate items of quantity
                                    // 1, each taking the event id at its own index. For example,
                                    // sendQty 3 with two event ids gives ids at indices 0 and 1
                                    // and null for the third. A null or unmapped giftType gives
                                    // type 2. The remaining count, distributedCount minus sendQty,
                                    // is the same on every copy.
                                    repeat(giftModel.sendQty) { index ->

                                        val giftItem = ShareGiftRequest.GiftItem(
                                            giftModel.giftType?.let { giftType ->
                                                GiftType.type[giftType]
                                            } ?: 2,
                                            giftModel.ID,
                                            giftModel.eventIdList?.getOrNull(index),
                                            1,
                                            giftModel.image ?: "",
                                            giftModel.distributedCount - giftModel.sendQty
                                        )

                                        giftList.add(giftItem)

                                        // The language setting is read and parsed once per copy,
                                        // not once per gift. Only a stored EN picks title_En; a
                                        // missing setting uses title.
                                        val languageValue = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                                        val language: Language? = if (languageValue != null) JsonHelper.fromJson(Language::class.java, languageValue) as Language? else null

                                        titleCountList.add(Pair(if (language == Language.EN) giftModel.title_En else giftModel.title, giftItem.sendQty))
                                    }
                                }
                            }
                        }

                        // Null titles and counts become empty text and 0 in shareItemList. The
                        // model is set before the contact picker launches.
                        giftListFragment.shareViewModel.updateShareModel(
                            ShareModel(
                                shareType = ShareType.GIFT.type,
                                sendStamps = null, sendGifts = giftList,
                                shareItemList = titleCountList.map { (title, count) -> Pair(title ?: "", count ?: 0) }
                            )
                        )

                        // This also runs when no gift is selected, with empty lists.
                        launchContactPicker(giftListFragment)
                    }
                }
                return Unit
            }

            else -> {
                val forgetPasswordOTPFragment = data as ForgetPasswordOTPFragment
                val forgetPasswordViewModel = forgetPasswordOTPFragment.viewModel
                val email = forgetPasswordOTPFragment.args.email
                // The email is passed exactly as found in the navigation args, with no check here.
                forgetPasswordViewModel.requestForgetPassword(email)
                return Unit
            }
        }
    }
}
