/*
 * Routes one argument to a fixed target by kind, and each branch makes a single UI update. The
 * updates are: refresh the messages row in the menu, play a scratch-card GIF once, re-sort redeem
 * codes, rebuild cart product sections, forward a settings response, or reset the pickup selection
 * for a new region. Kind 4 uses ActionCallback kind 0 as its success handler, so it ends in the
 * same floating-icon refresh as ActionLambda kind 0, this time reached through the presenter's
 * activity.
 */
package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.base.PickupMapFragment
import app.presenter.CardPresenter
import app.scratchcard.GifStopper
import app.valbetec.ElvaToRedeemCodeAdapter
import app.ralleno.ElvaToRedeemCodeListFragment
import app.belnoto.ElvaToBaseFragment
import app.sorting.RedeemCodePurchaseDateComparator
import app.sorting.RedeemCodePurchaseDateSequenceComparator
import app.sorting.RemarkDateComparator
import app.sorting.RemarkDateSequenceComparator
import app.viewmodel.PickUpUiState
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment
import app.ui.helpers.showIfNotVisible
import pl.droidsonroids.gif.GifDrawable
import java.io.File

/**
 * Each kind expects its own target and argument: 0 takes MainActivity with an Int, 1 a
 * ScratchCardResultFragment with a File, 2 a ElvaToRedeemCodeListFragment with a List of Int, 3
 * a ElvaToBaseFragment with a List, 4 a CardPresenter with Resources, any other a
 * PickupMapFragment with a String. A mismatch throws ClassCastException.
 */
class DispatchLambda(private val kind: Int, private val target: Any) : (Any?) -> Unit
{
    override fun invoke(p: Any?)
    {
        when (kind)
        {
            0 -> (target as MainActivity).run()
            {
                val count = p as Int

                menuAdapter.run()
                {
                    // The row is redrawn only when the count actually changes, so repeated equal
                    // counts cause no redraw.
                    if (unreadCount != count)
                    {
                        unreadCount = count

                        // indexOfFirst returns -1 when no Messages row exists, which equals
                        // NO_POSITION, so the notify below is skipped.
                        val position = data.indexOfFirst { it is MenuItem.IconTitle && it.id == MenuItemId.LeftDrawerRoot.Messages }
                        if (position != RecyclerView.NO_POSITION)
                            notifyItemChanged(position)
                    }
                }
            }
            1 -> (target as ScratchCardResultFragment).run()
            {
                val image = p as File?

                if (image != null && image.exists())
                {
                    // The GIF view is made visible only if hidden, before anything is drawn into
                    // it.
                    binding.gifImage.showIfNotVisible()

                    val gifDrawable = GifDrawable(image)

                    // A loop count of 1 plays the animation once; the listener added next gets
                    // both this fragment and the drawable.
                    gifDrawable.loopCount = 1
                    gifDrawable.addAnimationListener(GifStopper(this, gifDrawable))

                    binding.gifImage.setImageDrawable(gifDrawable)
                }
            }
            2 -> (target as ElvaToRedeemCodeListFragment).run()
            {
                // lazyOf wraps an already evaluated view model, so nothing is deferred here.
                val viewModel = lazyOf(elvaToRedeemViewModel)
                // Throws ClassCastException if the fragment's adapter is some other type.
                val adapter = adapter as ElvaToRedeemCodeAdapter

                (p as List<Int>).firstOrNull()?.let()
                { index ->

                    viewModel.value.run()
                    {
                        // Only the first index in the list is used, and an empty list skips the
                        // whole block; an index outside sortingOptions throws.
                        selectedSorting = sortingOptions[index]

                        binding.sortingLabel.text = getString(viewModel.value.selectedSorting.labelRes)

                        // Every expanded row is collapsed and redrawn before the list is
                        // reordered; rows with no saved state are skipped.
                        for (item in adapter.data.withIndex())
                        {
                            val model = item.value as ElvaToRedeemCode

                            (adapter.selections[model.distributionId] as ExpandableItemView.ItemViewState?)?.run ()
                            {
                                if (viewExpanded)
                                {
                                    (adapter.selections[model.distributionId] as ExpandableItemView.ItemViewState?)?.run ()
                                    {
                                        viewExpanded = false
                                    }
                                    adapter.notifyItemChanged(item.index)
                                }
                            }
                        }

                        // A null code list gives an empty list, so the adapter is cleared rather
                        // than left stale.
                        val sortedCodes = listViewModel.redeemCodes.value?.run()
                        {
                            when (selectedSorting)
                            {
                                // Purchase-date descending and retention-date nearest-first sort a
                                // new list; any other option keeps the source order.
                                ElvaToSorting.RedeemCode.PurchaseDateDescending -> sortedWith(RedeemCodePurchaseDateSequenceComparator(
                                    RedeemCodePurchaseDateComparator<ElvaToRedeemCode>()))
                                ElvaToSorting.RedeemCode.RetentionDateNearestFirst -> sortedWith(RemarkDateSequenceComparator(RemarkDateComparator<ElvaToRedeemCode>()))
                                else -> this
                            }
                        } ?: emptyList()

                        // A fresh mutable copy is handed over so the adapter can diff it against
                        // its current data.
                        adapter.setDiffNewData(sortedCodes.toMutableList())
                    }
                }
            }
            3 -> (target as ElvaToBaseFragment).run()
            {
                val items = (p as List<*>)

                // Products default to an empty list when the view model holds none yet.
                val currentProducts = getViewModel().products.value ?: emptyList()
                productAdapter.run()
                {
                    setProducts(currentProducts, false)
                    // Every item must be an ElvaToCartProductSection, or the cast throws partway
                    // through the update.
                    setList(items.map { it as ElvaToCartProductSection })
                    refreshProductLists()
                }
            }
            4 -> (target as CardPresenter).run()
            {
                val resources = p as Resources<*>

                activity.handleAPIResponse(resources as Resources<SettingResponse>, wrapper = activity.floatingIconViewModel.settingWrapper, onSuccess = ActionCallback(0, activity, resources))
            }
            else -> (target as PickupMapFragment).run()
            {
                pickupViewModel.run()
                {
                    val region = p as String

                    // Changed region, so the chosen district is cleared as well
                    currentBranchName = null
                    // Unlike the district handler, there is no same-value check, so this runs on
                    // every region pick; the store is reset too, and with no prior state a fresh
                    // state holds only the region.
                    selectedBranch.value =
                        selectedBranch.value?.copy(region = region, district = null, store = null) ?:
                        PickUpUiState(region = region)

                    // The filter's district choices are replaced with what getRegionBranches
                    // returns for the current context.
                    filterView.setDistricts(getRegionBranches(requireContext()))
                }
            }
        }
    }
}
