/*
 * Runs one of four deferred UI actions chosen by the integer kind and returns either Unit, a
 * matching guide entry, or a new ViewModelFactory. Kind 0 sends a share request from a share
 * dialog and then dismisses it. Kind 1 looks up a guide in the last guides response. Kind 2 opens
 * a sorting dialog for point rewards, and any other kind builds the checkout screen's factory. The
 * target is cast for each kind, so a kind paired with the wrong fragment type throws
 * ClassCastException.
 */
package app.callbacks

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption
import com.pelnotro.loyalty.ui.dialog.ShareToNonMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment
import com.pelnotro.loyalty.ui.fragment.GuidesDetailsFragment
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCheckoutDigitalProductFragment

import app.factory.ViewModelFactory
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.viewmodel.FestiveEGiftingCoroutine

import java.util.ArrayList

/** The checkout view models are built with the screen's payment method view model. */
private fun ElvaToCheckoutDigitalProductFragment.getDependencies() = paymentViewModel

/**
 * Deferred action; [kind] selects which action is run on [target].
 */
class DeferredActionHandler(
    val target: Fragment,
    val kind: Int,
) : Function0<Any?> {
    /**
     * The result type differs by kind, so callers must cast it: Unit for kinds 0 and 2, a guide
     * entry or null for kind 1, and a ViewModelFactory for every other kind.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val fragment = target as ShareToNonMemberDialogFragment
                // Without a factory or a share model the share step is skipped, but fragment.dismiss()
                // still runs afterwards.
                fragment.factory?.let { factory ->
                    factory.binding.getShareViewModel().getShareModel()?.let { model ->
                        factory.binding.let {
                            // ElvaToRedeemVoucherListFragment starts its own share request.
                            // Every other binding requests a share by the model's shareType.
                            if (it is ElvaToRedeemVoucherListFragment) {
                                // This binding is the only one whose share goes through
                                // shareRequest; the model's shareType is not read on this path.
                                it.getShareViewModel().shareRequest.startRequest(
                                    block = FestiveEGiftingCoroutine(1, null),
                                )
                            } else {
                                it.getShareViewModel().requestShare(model.shareType)
                            }
                        }
                    }
                }
                // Dismissal is outside the let blocks, so the dialog closes whether or not a share
                // was requested.
                fragment.dismiss()
                Unit
            }
            1 -> {
                val fragment = target as GuidesDetailsFragment
                val viewModel = fragment.viewModel.value
                // A null response, null data, or no entry whose ID matches the navigation argument
                // id all make kind 1 return null; with duplicate IDs, find returns the first one.
                val response: GuidesResponse? = viewModel.guidesRequest.response
                val guidesData = response?.data
                guidesData?.find {
                    it.ID == fragment.argsLazy.value.id
                }
            }
            2 -> {
                val fragment = target as PointInfoFragment
                val entries: Array<PointRewardSortOption> =
                    PointRewardSortOption.entries.toTypedArray()
                // With no sort options, no dialog is shown and the branch still returns Unit.
                if (entries.size != 0) {
                    // indexOf gives -1 when the current sort option is not among the entries, for
                    // example when it is null, and that -1 is passed on as selectedPosition.
                    val indexOf: Int =
                        entries.indexOf(fragment.viewModel.sortOption.value)
                    val string: String? = fragment.getString(R.string.point_info_sort_title)
                    val arrayList: MutableList<String?> =
                        ArrayList<String?>(entries.size)
                    for (pointRewardSortOption in entries) {
                        // Labels are added in entry order, so position i in optionList matches
                        // entries[i] and the selected index stays aligned.
                        arrayList.add(fragment.getString(pointRewardSortOption.labelRes))
                    }
                    val strArr: Array<String?> =
                        arrayList.toTypedArray<String?>()
                    val dialog = SortingDialogFragment()
                    val bundle = Bundle()
                    // These keys are the ones SortingDialogFragmentArgs.fromBundle reads, and
                    // there optionList is required.
                    bundle.putInt("selectedPosition", indexOf)
                    bundle.putString("title", string)
                    bundle.putStringArray("optionList", strArr)
                    dialog.arguments = bundle
                    dialog.show(fragment.childFragmentManager, null)
                }
                Unit
            }
            else -> {
                val fragment = target as ElvaToCheckoutDigitalProductFragment
                // The factory is built from the screen's payment view model, the fragment itself,
                // and its current arguments, which may be null.
                ViewModelFactory(fragment.getDependencies(), fragment, fragment.arguments)
            }
        }
}
