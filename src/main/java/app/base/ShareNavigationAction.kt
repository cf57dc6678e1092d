/*
 * Runs after a share response is handled. With a selected share, it flags a home refresh when
 * hosted by MainActivity. It then either opens WhatsApp with the response data or shows a charity
 * or member processing dialog, and finally calls onShareFinished.
 */
package app.base

import app.callbacks.ShareMemberProcessingDialogFragment
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment

class ShareNavigationAction(private val fragment: ShareBaseFragment, private val resources: Resources<ShareResponse>) : () -> Unit
{
	override fun invoke()
	{
		fragment.run {
			// Without a selected share nothing runs, not even onShareFinished.
			val model = shareViewModel.getSelectedShare() ?: return

			val hostActivity = activity
			if (hostActivity != null)
				if (hostActivity is MainActivity)
				{
					logJson("homePageResponse baseSharableStartRequest", hostActivity)
					screenState.setRefreshHome(true)
				}

			// A non-member share goes to WhatsApp even if a charity is also set.
			if (model.shareToNonMember)
				shareToWhatsapp((this@ShareNavigationAction.resources.response as ShareResponse?)?.data)
			else if (model.charity != null)
			{
				ShareMemberProcessingDialogFragment().apply {
					viewModel = ShareDialogHelper(this@run)
					show(this@run.childFragmentManager, null)
				}
			}
			else
			{
				val data = (this@ShareNavigationAction.resources.response as ShareResponse?)?.data
				ShareToMemberProcessingDialogFragment()
					.apply {
						factory = ShareDataCache(this@run, data)
						show(this@run.childFragmentManager, null)
					}
			}
			onShareFinished()
		}
	}
}
