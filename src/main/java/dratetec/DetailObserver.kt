/*
 * Routes a LiveData emission to the owning fragment's handleResponse, choosing by kind the
 * response type, the wrapper it belongs to, and the error and success callbacks. Both the fragment
 * and the emission are cast unchecked, so a wrong pairing fails at runtime.
 */
package dratetec

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.ShareBaseFragment
import app.base.ShareErrorHandler
import app.callbacks2.ErrorHandlerFunction
import app.callbacks2.StartupOrDrateTecDetailCallback
import app.belnoto.ApplyDiscountResultAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.data.api.response.SingleDrateTecResponse
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment

/**
 * Kind 0 expects an DrateTecDetailFragment; any other kind expects a ShareBaseFragment, and a
 * mismatched fragment fails the cast.
 */
class DetailObserver(
	private val fragment: BaseFragment,
	private val kind: Int
) : Observer<Any> {

	// kind picks which fragment this observer was created for
	@Suppress("UNCHECKED_CAST")
	override fun onChanged(resource: Any) {
		when (kind) {
			0 -> {
				val frag = fragment as DrateTecDetailFragment
				// A new error handler is built for each emission and wrapped in a lambda, so
				// handleResponse receives a plain function.
				val errorHandler = ErrorHandlerFunction(1, frag)
				frag.handleResponse(
					resource as Resources<SingleDrateTecResponse>,
					frag.viewModel.drateTecDetail,
					{ errorHandler(it) },
					StartupOrDrateTecDetailCallback(1, resource, frag)
				)
			}
			else -> {
				val frag = fragment as ShareBaseFragment
				// The error handler and the success action are both given this same emission, so
				// they see the resource that handleResponse is processing.
				frag.handleResponse(
					resource as Resources<RequestOTPResponse>,
					frag.shareViewModel.requestOtpWrapper,
					ShareErrorHandler(frag, resource),
					{ ApplyDiscountResultAction(frag, resource).invoke() }
				)
			}
		}
	}
}
