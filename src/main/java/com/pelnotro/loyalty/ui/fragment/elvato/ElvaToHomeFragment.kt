/*
 * Builds a shop home screen with a horizontal category strip, a vertical list of content sections,
 * pull-to-refresh and a custom toolbar. onBindActivity wires both lists, their spacing, and the
 * refresh, scroll and click listeners. onViewCreated builds the cart and product controllers into
 * sectionsManager and watches login state. onSetupViews observes both view models and starts
 * loading only when nothing is already cached. updateEveryoneIsBuyingSection merges product groups
 * into the content list, and setupToolbar rebuilds the toolbar buttons, adding the member QR
 * button only for a logged-in session.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.sorting.HomeViewModel
import app.sorting.ProductViewModel
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.decoration.EdgeSpacingItemDecoration.SpacingBuilder
import app.ui.helpers.applyRefreshColors as applyDefaultStyle
import app.ui.helpers.fadeOut
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.viewBindingOf
import app.valbetec.ElvaToCategoryAdapter
import app.valbetec.HomeContentSectionAdapter
import app.ralleno.HomeSectionClickListener
import app.ralleno.HomeResourcesHandler
import app.ralleno.ElvaToHomeRefreshListener
import app.ralleno.HomeScrollListener
import app.cart.checkout.CartCountController
import app.cart.checkout.HelperManager
import app.cart.checkout.StartRequestBinder
import app.cart.checkout.ProductActionController as ProductActionController2
import app.ui.view.VipQrCodeUpdater
import app.response.ProductGroupsHolder
import app.scratchcard.ProductHighlightCallback
import app.download.LinkRouter
import app.ralleno.HelperManagerProvider
import kakao.ui.BooleanToggleHandler
import kakao.ui.ElvaToCallbacks
import kakao.ui.ElvaToHomeObserver
import app.base.BaseFragment
import app.download.SessionState
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToHomeContentSection
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.databinding.FragmentElvaToHomeBinding

class ElvaToHomeFragment : BaseFragment(R.layout.fragment_shop_easy_home) {

    val binding by viewBindingOf(FragmentElvaToHomeBinding::bind)

    val homeViewModel: HomeViewModel by viewModels()

    val productViewModel: ProductViewModel by viewModels()

    override fun shouldShowBottomBar(): Boolean = false

    val categoryAdapter = ElvaToCategoryAdapter(
        layoutId = R.layout.holder_shop_easy_home_category,
    )

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first access
     * happens in onBindActivity, once a context exists.
     */
    val contentAdapter by lazy {
        HomeContentSectionAdapter(this, LinkRouter(requireContext()), HelperManagerProvider(this))
    }

    /**
     * Read once, when the fragment is constructed; setupToolbar queries SessionState again through
     * its own local of the same name.
     */
    var isLoggedIn = SessionState.isLoggedIn()

    /**
     * Stays null until onViewCreated assigns it.
     */
    var sectionsManager: HelperManager? = null

    val clickHandler by lazy { ElvaToCallbacks(this) }

    private val errorHandler by lazy { ProductGroupsHolder() }

    val scrollThreshold = 500

    override fun onBindActivity() {
        binding.swipeRefresh.applyDefaultStyle()
        binding.swipeRefresh.setOnRefreshListener(ElvaToHomeRefreshListener(this))
        setupToolbar()

        with(binding.rvCategory) {
            setupRecyclerView(
                adapter = categoryAdapter,
                orientation = RecyclerView.HORIZONTAL,
                decorators = arrayListOf(
                    EdgeSpacingItemDecoration(
                        SpacingBuilder(requireContext(), 0, 2, 18, 18)
                    )
                )
            )
            categoryAdapter.onItemClick = ElvaToCallbacks(this@ElvaToHomeFragment)
        }

        with(binding.rvContent) {
            setupRecyclerView(
                adapter = contentAdapter,
                orientation = RecyclerView.VERTICAL,
                decorators = arrayListOf(
                    EdgeSpacingItemDecoration(
                        SpacingBuilder(requireContext(), 10, 0, null, null)
                    )
                ),
            )
            addOnScrollListener(HomeScrollListener(this@ElvaToHomeFragment))
        }
        // Registers the ids of the "more" text and the banner image, whose child clicks reach the
        // HomeSectionClickListener set on the next line.
        contentAdapter.addIds(R.id.tv_more, R.id.iv_banner)
        contentAdapter.setOnItemChildClickListener(HomeSectionClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.viewAppToolbar
        val productActionController = StartRequestBinder(this, ProductHighlightCallback(this, 1))
        // The same cart controller is shared by the first entry and the manager itself
        val cartCountController = CartCountController(this, toolbar)
        // Created here rather than at construction, because the cart controller it holds needs the
        // toolbar view, which exists only once the view is created.
        sectionsManager = HelperManager(
            ProductActionController2(this, cartCountController, null),
            productActionController,
            cartCountController,
            null,
        )

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed,
        // while the fragment itself may live on.
        SessionState.loggedInState.observe(viewLifecycleOwner, Observer(BooleanToggleHandler(this, 1)))

        // The adapters are fragment fields that outlive the view. When either one still holds
        // items from an earlier view, the progress bar is faded out at once. When both are empty,
        // it stays visible until the observers deliver data.
        if (contentAdapter.items.isEmpty() && categoryAdapter.items.isEmpty()) {
            return
        }
        binding.progressBar.fadeOut(300)
    }

    override fun onSetupViews() {
        homeViewModel.sessionState.observe(viewLifecycleOwner, Observer(HomeResourcesHandler(this)))

        productViewModel.productsState.observe(viewLifecycleOwner, Observer(ElvaToHomeObserver(this, 1)))

        observeEvents(binding.viewAppToolbar)

        // Loads init data only when the repository has no response yet, so a re-created view
        // reuses the earlier result instead of requesting it again. The product check below
        // follows the same pattern.
        if (homeViewModel.initRepository.getResponse() == null) {
            homeViewModel.initRepository.loadInit()
        }

        productViewModel.apply {
            if (productGroups == null) {
                loadProducts()
            }
        }
    }

    /**
     * When productGroups is null it becomes an empty list. If the resulting section has no
     * products, nothing changes, and an existing section keeps its old content. With items [A, B]
     * and no such section, indexOfFirst returns -1, so the section is appended and
     * notifyItemInserted(2) is called. If the section already sits at index 1, it is replaced
     * there and notifyItemChanged(1) is called.
     */
    fun updateEveryoneIsBuyingSection() {
        val everyoneIsBuyingSection =
            ElvaToHomeContentSection.EveryoneIsBuyingSection(productViewModel.productGroups.orEmpty())

        if (everyoneIsBuyingSection.products.isNotEmpty()) {
            contentAdapter.apply {
                val index =
                    items.indexOfFirst { item -> item is ElvaToHomeContentSection.EveryoneIsBuyingSection }

                if (index != -1) {
                    items[index] = everyoneIsBuyingSection
                    notifyItemChanged(index)
                } else {
                    items.add(everyoneIsBuyingSection)
                    notifyItemInserted(items.size - 1)
                }
            }
        }
    }


    /**
     * Clears the buttons first, so repeated calls do not stack duplicates. The member level may be
     * null when no member value is loaded.
     */
    fun setupToolbar() {
        binding.viewAppToolbar.apply {
            val isLoggedIn = SessionState.isLoggedIn()
            val level = screenState.member.value?.level

            clearButtons()

            addButtons(
                toolbarBinding.buttonContainer,
                listOf(
                    ToolbarType.ElvaTo.Back to searchCartHandler,
                    ToolbarType.ElvaTo.ProductCategory to searchCartHandler,
                    ToolbarType.ElvaTo.Search to searchCartHandler,
                    ToolbarType.ElvaTo.ShoppingCart to searchCartHandler,
                    ToolbarType.Main.Redeem to placeholderHandler,
                ),
            )
            if (isLoggedIn) {
                addButtons(
                    toolbarBinding.memberButtonContainer,
                    listOf(ToolbarType.Main.MemberQRCode to placeholderHandler),
                )
                memberQRCodeView?.run {
                    // The QR view is updated only when the level actually changes, and a change
                    // from a set level to null counts too. The update is posted to the view's
                    // message queue instead of running inline.
                    if (vipLevel != level) {
                        vipLevel = level
                        post(VipQrCodeUpdater(level, this))
                    }
                }
            }
        }
    }

}
