package app.base

import androidx.lifecycle.Observer
import app.profile.VipActionRunner
import com.pelnotro.loyalty.data.api.Resources

class OtherSharableObserver(private val fragment: ShareBaseFragment) : Observer<Resources>
{
	override fun onChanged(resources: Resources)
	{
		// Same flow as the base observer, but through otherApiWrapper and a VipActionRunner.
		handleResponse(fragment, resources, fragment.shareViewModel.otherApiWrapper, action = (VipActionRunner(1, fragment, resources)))
	}
}
