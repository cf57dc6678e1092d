package app.base

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources

class BaseSharableObserver(private val fragment: ShareBaseFragment) : Observer<Resources>
{
	override fun onChanged(resources: Resources)
	{
		// Each emission gets a fresh action bound to that emission's resources.
		handleResponse(fragment, resources, fragment.shareViewModel.apiWrapper, action = (ShareNavigationAction(fragment, resources)))
	}
}
