/*
 * Acts as a one-argument callback that picks one of five actions by kind, casting both target and
 * argument to the types that action expects. Kind 0 shows a badge count, and kind 1 handles the
 * dynamic link result on the splash screen. Kind 2 reports a failed Citi point redemption, and
 * kind 3 passes an API resource to the main activity and refreshes the voucher list on success.
 * Any other kind merges a product attribute selection into the attribute view model. Every branch
 * returns Unit.
 */
package app.callbacks

import android.net.Uri

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogWithTitleFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment

import app.download.MemberSession
import app.ralleno.ElvaToRedeemVoucherListFragment
import app.elvato.AttributeSelectionComparator
import app.ui.helpers.logJson
import app.ui.helpers.setBadgeCount
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

/**
 * Single-argument callback; [kind] selects which action is run on [target].
 */
class DispatchLambda(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any?> {
    /**
     * p1 is cast for each kind, so a wrong argument type throws ClassCastException; a null
     * argument throws NullPointerException for kinds 0 and 3 because of the !! there.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                ((target as HomeQuickAccessDialog).binding.tvBadgeCount).setBadgeCount((p1 as Int?)!!)
                Unit
            }
            1 -> {
                val activity = target as SplashActivity
                // A null value means no dynamic link was pending.
                val pendingDynamicLinkData = p1 as PendingDynamicLinkData?
                logJson(
                    "initDynamicLink pendingDynamicLinkData : $pendingDynamicLinkData",
                    activity,
                )
                pendingDynamicLinkData?.let {
                    val dynamicLink: Uri? = it.link
                    logJson(
                        "dynamicLink : ${dynamicLink?.toString()}",
                        activity,
                    )
                    activity.handleDynamicLink(dynamicLink)
                } ?: run {
                    MemberSession.setPendingDeepLink(null)
                    MemberSession.setPendingDeepLinkParams(null)
                }
                Unit
            }
            2 -> {
                val fragment = target as CitiPointConversionStepThreeFragment
                val error = p1 as ServerDefinedException?
                if (error != null && error.stateCode == 700000) {
                    fragment.mainActivity?.let {
                        it.showServerDefinedError(error, null)
                        Unit
                    }
                } else {
                    val dialog = SingleButtonDialogWithTitleFragment()
                    dialog.arguments =
                        SingleButtonDialogArgs(
                            fragment.getString(R.string.citi_point_conversion_redeem_fail),
                            error?.errorMessage,
                            fragment.getString(R.string.common_confirm),
                            R.drawable.alert_hints,
                        ).toBundle()
                    // The class's canonical name is the fragment tag.
                    dialog.show(
                        fragment.childFragmentManager,
                        SingleButtonDialogWithTitleFragment::class.java.canonicalName,
                    )
                    Unit
                }
            }
            3 -> {
                val fragment = target as ElvaToRedeemVoucherListFragment
                val resource = p1 as Resources<*>?
                fragment.mainActivity?.handleRestfulAPIResponse(
                    resource!!,
                    onSuccess = { fragment.refresh() },
                )
                Unit
            }
            else -> {
                val view = target as ElvaToProductDetailView
                val attrSelection = p1 as ElvaToProductAttributeSelection
                // Each attribute id keeps at most one selection: a matching entry is replaced,
                // otherwise the new one is appended. Picking the same value again returns early,
                // so neither the LiveData nor updateAttributeGroups fires.
                view.valueChangeListener?.let { c ->
                    val viewModel = c.attributeViewModel
                    val selectionsLiveData = viewModel.selectionsLiveData
                    // Works on a mutable copy, so the LiveData's current list is not modified in
                    // place before the new value is assigned.
                    val list =
                        (selectionsLiveData.value ?: emptyList()).toMutableList()
                    // The group order number is read for the incoming attribute before the list
                    // changes, and the comparator below receives it.
                    val groupOrderNo = viewModel.getGroupOrderNo(attrSelection.attributeId)
                    val index =
                        list.indexOfFirst {
                            it.attributeId == attrSelection.attributeId
                        }
                    // Example: with list [(A, red)], selecting (A, blue) replaces index 0,
                    // selecting (A, red) exits with no update, and selecting (B, large) appends a
                    // second entry.
                    if (index != -1) {
                        if (list.get(index).value == attrSelection.value) {
                            return@let
                        }
                        list.set(index, attrSelection)
                    } else {
                        list.add(attrSelection)
                    }
                    // The list is re-sorted after every replace or append, using the view model
                    // and the incoming attribute's group order number.
                    list.sortWith(
                        AttributeSelectionComparator(
                            viewModel,
                            groupOrderNo,
                        ),
                    )
                    // The new list is assigned before updateAttributeGroups runs, so that call
                    // sees the updated selections.
                    selectionsLiveData.value = list
                    viewModel.updateAttributeGroups()
                }
                Unit
            }
        }
}
