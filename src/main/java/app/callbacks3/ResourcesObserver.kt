/*
 * Passes an API result to the host activity's handleRestfulAPIResponse for one of two fragments,
 * chosen by the id given at construction. For the questionnaire it supplies only a success
 * handler. For the products fragment, ErrorDialogHandler with id 1 deals with server-defined
 * errors, and CategoryProductsInit receives the same result on success.
 */
package app.callbacks3

import app.base.BaseFragment
import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.ServerDefinedException
import app.ralleno.CategoryProductsInit

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryProductsFragment

/** The activity's result handling: onSuccess on success, onError for a server-defined error. */
private fun BaseActivity.handleResources(
    resources: Resources<*>,
    onError: ((ServerDefinedException) -> Unit)? = null,
    onSuccess: () -> Unit
) = handleRestfulAPIResponse(resources, onServerDefinedError = onError, onSuccess = onSuccess)

class ResourcesObserver(
    private val target: BaseFragment,
    private val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val fragment: DeleteAccountQuestionnaireFragment = target as DeleteAccountQuestionnaireFragment
                val resources: Resources<*>? = p1 as Resources<*>?
                val currentActivity = fragment.mainActivity
                // When the fragment has no mainActivity, the result is dropped and nothing handles
                // it.
                if (currentActivity != null) {
                    // A null result makes !! throw NullPointerException, but only when an activity
                    // is present.
                    currentActivity.handleResources(resources!!, onSuccess = ResourcesSuccessHandler(fragment, 0))
                }
            }
            else -> {
                val productsFragment = target as ElvaToCategoryProductsFragment
                val productResources = p1 as Resources<*>?
                val currentActivity2 = productsFragment.mainActivity
                if (currentActivity2 != null) {
                    currentActivity2.handleResources(
                        productResources!!,
                        onError = ErrorDialogHandler(productsFragment, 1),
                        onSuccess = CategoryProductsInit(productResources, productsFragment)
                    )
                }
            }
        }
    }
}
