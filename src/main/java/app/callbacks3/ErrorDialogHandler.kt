/*
 * Handles a value sent to one of two fragments, with the behaviour fixed by the id given at
 * construction. With id 0 it stores a validation flag on the questionnaire fragment. With any
 * other id it treats the value as a server-defined error and shows its message in a single-button
 * dialog on the products fragment.
 */
package app.callbacks3

import androidx.fragment.app.Fragment

import app.base.BaseFragment
import app.callbacks.SingleButtonDialogFragmentArgs

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

class ErrorDialogHandler(
    private val target: BaseFragment,
    private val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            // For id 0 the argument is a Boolean stored as reasonValidated, not an error.
            0 -> {
                (target as DeleteAccountQuestionnaireFragment).reasonValidated = p1 as Boolean
            }
            else -> {
                // Any id other than 0 needs the products fragment; any other BaseFragment throws
                // ClassCastException here.
                val fragment: Fragment = target as ElvaToCategoryProductsFragment
                val exception: ServerDefinedException? = p1 as ServerDefinedException?
                val errorMessage: String? = exception?.errorMessage
                val singleButtonDialogFragment = SingleButtonDialogFragment()
                singleButtonDialogFragment.actionListener = object : SingleButtonDialogFragment.ActionListener {
                    override fun onAction() {
                        // The button's only job is to close the dialog.
                        singleButtonDialogFragment.dismiss()
                    }
                }
                // A null exception still shows the dialog, with a null message.
                singleButtonDialogFragment.arguments = SingleButtonDialogFragmentArgs(errorMessage, null).toBundle()
                singleButtonDialogFragment.show(fragment.childFragmentManager, null)
            }
        }
    }
}
