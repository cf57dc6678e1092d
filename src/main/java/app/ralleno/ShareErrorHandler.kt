/*
 * Builds two response callbacks. redeemResources runs MiscFragmentAction kind 1 after a successful
 * response. The share error callback reads a ServerDefinedException: state code 100001 marks the
 * selected share as going to a non-member and opens either a point dialog or a general non-member
 * dialog. Any other error, including a null one, opens a single-button dialog showing the server's
 * message.
 */
package app.ralleno

import android.os.Bundle
import app.base.ShareBaseFragment
import app.base.ShareDialogRefs
import app.base.ShareDialogState
import app.callbacks.MiscFragmentAction
import app.callbacks.PointShareNonMemberDialogFragment
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.dialog.ShareToNonMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

object ShareErrorHandler {

    fun redeemResources(fragment: ElvaToRedeemCodeListFragment): (Any?) -> Unit = { it: Any? ->
        fragment.mainActivity?.handleRestfulAPIResponse(it as Resources<*>, onSuccess = { MiscFragmentAction(1, fragment).invoke() })
    }

    operator fun invoke(fragment: ShareBaseFragment): (Any?) -> Unit = { it: Any? ->
        val e = it as ServerDefinedException?
        // State code 100001: the share target is not a member
        if (e?.stateCode == 100001) {
            // With no selected share, a 100001 error shows no dialog at all.
            fragment.shareViewModel.getSelectedShare()?.let {
                it.shareToNonMember = true
                // The non-member flag is written back through setSelectedShare before either
                // dialog opens.
                fragment.shareViewModel.setSelectedShare(it)
                if (it.shareType == ShareType.POINT.type) {
                    PointShareNonMemberDialogFragment.newInstance(it).apply {
                        viewModel = ShareDialogState(fragment)
                    }.show(fragment.childFragmentManager, null)
                } else {
                    // Only non-point shares switch the view model into the non-member flow.
                    fragment.shareViewModel.setNonMemberFlow(true)

                    val bundle = Bundle().apply {
                        // The branch depends on the declared class ShareModel, not on the
                        // instance: Parcelable wins if both interfaces apply, and if neither
                        // applies, this path throws.
                        when {
                            android.os.Parcelable::class.java.isAssignableFrom(ShareModel::class.java) -> {
                                @Suppress("UNCHECKED_CAST")
                                putParcelable("item", it as android.os.Parcelable)
                            }

                            java.io.Serializable::class.java.isAssignableFrom(ShareModel::class.java) -> {
                                putSerializable("item", it as java.io.Serializable)
                            }

                            else -> {
                                throw UnsupportedOperationException(
                                    "${ShareModel::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                        }
                    }
                    ShareToNonMemberDialogFragment().apply {
                        arguments = bundle
                        callback = ShareDialogRefs(fragment)
                    }.show(fragment.childFragmentManager, null)
                }
            }
        } else {
            SingleButtonDialogFragment().apply {
                // A null exception gives a null message, and the dialog is still shown.
                arguments = SingleButtonDialogFragmentArgs(message = e?.errorMessage, buttonText = null).toBundle()
            }.show(fragment.childFragmentManager, null)
        }
    }
}
