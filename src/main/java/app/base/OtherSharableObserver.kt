package app.base

import androidx.lifecycle.Observer
import app.profile.VipActionRunner
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ShareResponse

class OtherSharableObserver(private val fragment: ShareBaseFragment) : Observer<Resources<ShareResponse>>
{
	override fun onChanged(resources: Resources<ShareResponse>)
	{
		// Same flow as the base observer, but through shareGiftWrapper and a VipActionRunner.
		fragment.handleResponse(resources, fragment.shareViewModel.shareGiftWrapper, action = (VipActionRunner(1, fragment, resources)))
	}
}
