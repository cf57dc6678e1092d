/*
 * Runs one of six deferred tasks chosen by branch, casting target to the type each branch expects;
 * a wrong pairing throws ClassCastException. Results differ by branch: the share, navigation and
 * web-view tasks return Unit, and the greeting-card intent check returns a Boolean. The remaining
 * branches return the result of setupRecyclerView and the checkout cart's expanded value.
 */
package app.callbacks

import androidx.navigation.fragment.NavHostFragment
import app.download.NavigationManager
import app.scratchcard.ScratchCardRevealAllPrizeHandler
import app.ralleno.ElvaToRedeemCodeListFragment
import elvato.ElvaToCheckoutFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepFourFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment

class FragmentDeferredTask(val branch: Int, val target: Any) : Function0<Any?> {
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val festiveShareToMemberDialog = target as FestiveShareToMemberDialogFragment
        val _adapter = festiveShareToMemberDialog.adapter
        // The first adapter item, if any, is taken as the index passed to requestGiftCard. It must
        // be an Int, and an empty list gives null.
        val index = _adapter.items.firstOrNull() as Int?
        val wasExpanded = _adapter.wasExpanded
        // There are three outcomes. With nothing selected and the adapter not expanded, a prompt
        // is shown and the dialog stays open. A selected index is sent with the message.
        // Otherwise, with the adapter expanded and nothing selected, a request goes out with no
        // index, empty text and true. For example, items [2] sends index 2 whatever wasExpanded
        // is.
        if (index == null && !wasExpanded) {
          val args = SingleButtonDialogFragmentArgs(festiveShareToMemberDialog.getString(R.string.festive_share_select_card), null)
          val dialog = SingleButtonDialogFragment()
          dialog.setArguments(args.toBundle())
          val fragmentManager = festiveShareToMemberDialog.getChildFragmentManager()
          dialog.show(fragmentManager, null)
        } else if (index != null) {
          val shareController = festiveShareToMemberDialog.giftCardHandler
          // If shareController is null, no request is sent, but the dialog is still dismissed.
          shareController?.requestGiftCard(index, festiveShareToMemberDialog.message, false)
          festiveShareToMemberDialog.dismiss()
        } else if (wasExpanded) {
          val shareController = festiveShareToMemberDialog.giftCardHandler
          shareController?.requestGiftCard(null, "", true)
          festiveShareToMemberDialog.dismiss()
        }
        return Unit
      }
      1 -> {
        val activity = target as MainActivity
        val bundle = activity.intent
        // A missing intent or a missing extra counts as false.
        return bundle != null && bundle.getBooleanExtra("BUNDLE_KEY_SHOW_GREETING_CARD", false)
      }
      2 -> {
        val citiPointConversionStepFourFragment = target as CitiPointConversionStepFourFragment
        // The inclusive pop removes frag_citi_point_conversion and everything above it before
        // switching to the gift container, so back does not return to the conversion steps.
        NavHostFragment.findNavController(citiPointConversionStepFourFragment).popBackStack(R.id.frag_citi_point_conversion, true)
        NavigationManager.navigateToContainer(R.id.nav_gift_container)
        return Unit
      }
      3 -> {
        val vipFragment = target as VIPFragment
        val url = WebPath.Memberplan.url2025
        val string = vipFragment.getString(R.string.vip_member_gift)
        NavigationManager.toMemberPrivilegesWebView(url, string)
        return Unit
      }
      4 -> {
        val elvaToRedeemCodeListFragment = target as ElvaToRedeemCodeListFragment
        // The list set up here is this fragment's recycler view with its adapter.
        return elvaToRedeemCodeListFragment.setupRecyclerView(elvaToRedeemCodeListFragment.binding.rvRedeemCode, elvaToRedeemCodeListFragment.adapter)
      }
      else -> {
        val elvaToCheckoutFragment2 = target as ElvaToCheckoutFragment
        // cartSharedViewModel.expanded is read on each invocation.
        return elvaToCheckoutFragment2.cartSharedViewModel.expanded
      }
    }
  }
}
