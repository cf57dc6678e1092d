/*
 * Runs one of two actions chosen by kind. Kind 0 shows an expiry date on a VIPFragment: it takes
 * the date part of a string shaped like yyyy-MM-ddT… and reformats it as dd/MM/yyyy. Any other
 * kind finishes sharing the selected item. It requests a home refresh, then passes the response
 * data either to shareToWhatsapp or to a processing dialog. first and second must have the types
 * that kind expects, or the casts throw.
 */
package app.profile

import app.base.ShareBaseFragment
import app.base.ShareDataCache
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.ShareToMemberProcessingDialogFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment
import app.ui.helpers.logJson
import app.ui.helpers.visible
import java.text.SimpleDateFormat
import java.util.Locale

class VipActionRunner(val kind: Int, val first: Any, val second: Any) :
    (() -> Unit) {
    override fun invoke() {
        when (kind) {
            0 -> {
                val s = first as String
                val fragment = second as VIPFragment

                val inputDateStr = s
                val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Only the text before "T" is parsed. parse throws ParseException when the text
                // does not match, so the null check below guards only the platform type.
                val date = inputDateFormat.parse(
                    inputDateStr.split("T")[0]
                )
                val outputDateFormat =
                    SimpleDateFormat("dd/MM/yyyy", Locale.US)
                date?.let {
                    fragment.binding.tvExpiryDate.text =
                        fragment
                            .getString(R.string.vip_expiry_date)
                            .format(outputDateFormat.format(it))
                    fragment.binding.tvExpiryDate.visible()
                }

            }
            else -> {
                val shareFragment = first as ShareBaseFragment
                val resources = second as Resources<*>
                val shareViewModel = shareFragment.shareViewModel
                // Nothing happens when no share is selected; the home refresh is requested only
                // when the host is a MainActivity.
                shareViewModel.getSelectedShare()?.apply {
                    (shareFragment.activity as? MainActivity)?.let {
                        "homePageResponse shareGiftResponse".logJson(it)
                        shareFragment.mainViewModel.setRefreshHome(true)
                    }
                    // Non-member shares set the non-member flag and pass the response data to
                    // shareToWhatsapp; member shares open a processing dialog that receives the
                    // data through ShareDataCache.
                    if (shareToNonMember) {
                        shareFragment.shareViewModel.setShareSuccess(true)
                        shareFragment.shareToWhatsapp((resources.response as ShareResponse?)?.data)
                    } else {
                        // data is null when the response itself is null.
                        val data = (resources.response as ShareResponse?)?.data
                        ShareToMemberProcessingDialogFragment().apply {
                            factory = ShareDataCache(shareFragment, data)
                        }.show(shareFragment.childFragmentManager, null)
                    }
                }
            }
        }
    }
}
