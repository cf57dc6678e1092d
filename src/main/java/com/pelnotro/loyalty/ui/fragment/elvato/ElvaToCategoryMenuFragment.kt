/*
 * Shows a two-level category menu where tapping a parent category marks it selected and fills a
 * second list with a header and that parent's children. The category request starts in onCreate,
 * and its result is observed only once the views exist. Toolbar buttons and the cart badge are set
 * up when the fragment binds to its activity. selectCategory keeps the parent adapter's selection,
 * the child list and the view model's selected category in step.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import app.valbetec.CategoryAdapter
import app.valbetec.CategoryMenuSectionAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.ralleno.CategoryItemClickListener
import app.ralleno.CategoryMenuResourcesHandler
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import com.pelnotro.loyalty.data.model.ChildElvaToCategoryMenuSection
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import elvato.category.request.GetCategoriesRequest
import app.download.MemberSession
import app.download.SessionState
import app.ui.helpers.addDividerDecoration
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.viewBindingOf
import viewmodel.ShopEasyCategoryViewModel

/**
 * ElvaTo Category Menu
 *
 * Shows the shop easy parent categories and, for the selected one, a header and its child categories.
 */
class ElvaToCategoryMenuFragment : BaseFragment(R.layout.fragment_shop_easy_category_menu) {

    val binding by viewBindingOf(ViewBindingFactory.BINDER)
    val viewModel: ShopEasyCategoryViewModel by viewModels()
    val parentAdapter = CategoryAdapter(R.layout.holder_shop_easy_parent_category_menu)
    /**
     * Child rows use view type 1 for the header of the selected parent and view type 2 for each
     * child category, matching the two section kinds built in selectCategory.
     */
    val childAdapter = CategoryMenuSectionAdapter(0).apply {
        setLayoutResource(1, R.layout.holder_shop_easy_child_category_menu_header_section)
        setLayoutResource(2, R.layout.holder_shop_easy_child_category_menu_section)
    }
    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before then throws.
     */
    private lateinit var helperManager: HelperManager

    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        binding.viewAppToolbar.apply {
            clearButtons()
            showBackButton()
            // All five toolbar buttons share one handler, and the cart badge is seeded from the
            // session's count before the count controller in onViewCreated refreshes it.
            addButtons(toolbarBinding.buttonContainer, arrayListOf(
                ToolbarType.ElvaTo.Search to searchCartHandler,
                ToolbarType.ElvaTo.Favorite to searchCartHandler,
                ToolbarType.ElvaTo.Restock to searchCartHandler,
                ToolbarType.ElvaTo.OrderHistory to searchCartHandler,
                ToolbarType.ElvaTo.ShoppingCart to searchCartHandler
            ))
            updateBadge(ToolbarType.ElvaTo.ShoppingCart, MemberSession.cartCount)
        }
        binding.rvFirstLevel.apply {
            setupRecyclerView(parentAdapter)
            // Selects an item in the parent categories and shows the children of that item
            parentAdapter.onItemClick = { selectCategory(it as Int) }
        }
        binding.rvSecondLevel.apply {
            setupRecyclerView(childAdapter)
            addDividerDecoration(R.drawable.light_gray_divider)
            // Child taps go to a listener built with this fragment, while parent taps go straight
            // to selectCategory.
            childAdapter.onItemClick = CategoryItemClickListener(this@ElvaToCategoryMenuFragment)
        }
    }

    /**
     * The category request is started here, before any view exists; its result is only handled
     * once onSetupViews attaches the observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Request the shop easy category menu list
        viewModel.repository.categoryMenuRequest.startRequest(params = GetCategoriesRequest())
    }

    override fun onSetupViews() {
        // The observer is tied to the view's lifecycle, so it is attached again each time the view
        // is recreated.
        viewModel.categoryMenu.observe(viewLifecycleOwner, CategoryMenuResourcesHandler(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Update the cart count
        helperManager = HelperManager(null, null, CartCountController(this, binding.viewAppToolbar), null)
        // Logged-in members get their cart count refreshed; otherwise the badge is forced to zero.
        if (SessionState.isLoggedIn()) {
            helperManager.countController?.update()
        } else {
            helperManager.countController?.setCount(0)
        }
    }

    /** A parent category was tapped: its children are shown. */
    fun refreshElvaToCategoryViewId(position: Int) = selectCategory(position)

    /**
     * Show the children of the selected item of the parent category list
     */
    fun selectCategory(position: Int) {
        if (parentAdapter.categories.isNotEmpty()) {

            // Update the selected item and update the view
            if (parentAdapter.categories.size > 0) {
                // The old index is read before the selection changes so that both the previous and
                // the new row are redrawn. For example, moving from index 2 to 0 refreshes row 2
                // and then row 0. With no previous selection, indexOf gives -1 and only the new
                // row is refreshed.
                val indexOfSelectedCategory = parentAdapter.categories.indexOf(parentAdapter.selectedCategory)
                parentAdapter.selectedCategory = parentAdapter.categories[position]

                if (indexOfSelectedCategory != -1) {
                    parentAdapter.notifyItemChanged(indexOfSelectedCategory)
                }
                parentAdapter.notifyItemChanged(position)
            }

            // Show the children of the selected item
            val selectedParent = parentAdapter.categories[position]
            // The list always starts with one header holding the parent's name, or an empty string
            // if the name is null, followed by one section per non-null child. A parent with null
            // children yields only the header.
            val values = buildList<ChildElvaToCategoryMenuSection> {
                add(ChildElvaToCategoryMenuSection.HeaderSection(selectedParent.name.orEmpty()))
                selectedParent.children?.filterNotNull()?.forEach { child: ElvaToCategory.Item ->
                    add(ChildElvaToCategoryMenuSection.ChildCategorySection(child))
                }
            }
            childAdapter.setNewData(values)
        }

        // Keep the selected category in the view model
        viewModel.selectedCategory = parentAdapter.categories[position]
    }
}
