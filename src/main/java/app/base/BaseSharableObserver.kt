/*
 * Observes share results and passes each to the fragment's handleResponse with the stamp wrapper
 * and a ShareNavigationAction built for that result.
 */
package app.base

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ShareResponse

class BaseSharableObserver(private val fragment: ShareBaseFragment) : Observer<Resources<ShareResponse>>
{
	override fun onChanged(resources: Resources<ShareResponse>)
	{
		fragment.handleResponse(resources, fragment.shareViewModel.shareStampWrapper, action = (ShareNavigationAction(fragment, resources)))
	}
}
