/*
 * Runs one of three view-setup tasks on fragment cast to the type its branch expects. The tasks
 * size the greeting card container, build a PictureSaver for the gifting mini site, or adjust the
 * donation list header to its sharing mode.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.download.PictureSaver
import app.ui.callbacks.LazyFragmentProvider
import app.ui.helpers.setGone
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class ViewSetupDeferredTask(val fragment: Fragment, val branch: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val receiveFestiveGreetingCardDialogFragment = fragment as ReceiveFestiveGreetingCardDialogFragment
        // The minimum height is half the card container's current height; for example, 900 px
        // gives 450. Before layout that height is 0.
        receiveFestiveGreetingCardDialogFragment.getBinding().llContainer.setMinimumHeight(receiveFestiveGreetingCardDialogFragment.getBinding().cardContainer.getHeight() / 2)
        return Unit
      }
      1 -> {
        val giftingMiniSiteFragment = fragment as GiftingMiniSiteFragment
        val context = giftingMiniSiteFragment.requireContext()
        // Each call returns a new PictureSaver, given LazyFragmentProvider branch 0 and
        // ShareCharityClickCallback branch 1, both bound to this fragment.
        val houseNumberValidationDialogFragment = LazyFragmentProvider(0, giftingMiniSiteFragment)
        val shareFragmentClickCallback = ShareCharityClickCallback(giftingMiniSiteFragment, 1)
        return PictureSaver(context, houseNumberValidationDialogFragment, shareFragmentClickCallback)
      }
      else -> {
        val drateTecListFragment = fragment as DrateTecListFragment
        // Each path only hides views and never shows any, so the other mode's views keep whatever
        // visibility they had.
        if (drateTecListFragment.sharingMode) {
          val container = drateTecListFragment.binding.header.container
          container.setGone()
          val recordImage = drateTecListFragment.binding.header.recordImage
          recordImage.setGone()
          val vendorService = drateTecListFragment.binding.header.vendorService
          vendorService.setGone()
        } else {
          val averageRating = drateTecListFragment.binding.header.averageRating
          averageRating.setGone()
          val listProvider = drateTecListFragment.binding.listProvider
          listProvider.setGone()
        }
        val elvaToViewModel = drateTecListFragment.viewModel
        val isDonationMode = drateTecListFragment.sharingMode
        // loadingState receives the sharing flag, which is true in sharing mode.
        elvaToViewModel.loadingState.setValue(isDonationMode)
        return Unit
      }
    }
  }
}
