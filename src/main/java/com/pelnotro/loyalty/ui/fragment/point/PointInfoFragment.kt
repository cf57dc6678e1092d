/*
 * Shows the point balance screen with a two-column reward grid, handing navigation, sorting,
 * sharing and banner taps to helper objects that receive this fragment. Point info comes from
 * PointInfoRepository and the reward list from the nav-graph-scoped view model; both are requested
 * when the view is created and again on swipe refresh. Results reach the screen through LiveData
 * observers and coroutines registered in onSetupViews. Sort choices and share amounts return as
 * fragment results from child dialogs. Screens that need an account check SessionState first and
 * otherwise show the login prompt.
 */
package com.pelnotro.loyalty.ui.fragment.point

import app.ui.actions.PointRewardAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.base.ShareBaseFragment
import app.download.SessionState
import app.ui.helpers.showLoginRequiredDialog
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption
import com.pelnotro.loyalty.ui.dialog.SortingDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentPointInfoBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.setOnClickAction
import helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import kotlinx.coroutines.launch
import app.point.AppBarOffsetListener
import point.LayoutChangeListener
import app.point.PointBalanceDialogAction
import app.point.RewardRefreshFunction
import app.point.observeLiveData
import app.point.PointBannerLinkOpener
import app.point.PointInfoObserver
import app.point.PointInfoSortCollector
import app.point.PointShareAmountResultListener
import app.point.PointSortOptionResultListener
import app.pointinfo.PointInfoRepository
import app.viewmodel.PointInfoViewModel

class PointInfoFragment : ShareBaseFragment(R.layout.fragment_point_info) {

    override fun shouldShowBottomBar() = false
    val binding by viewBindingOf(FragmentPointInfoBinding::bind)
    var pendingRefresh = false
    /**
     * Cancelled and dropped in onDestroyView, so no update callback runs after the view is gone.
     */
    var animator: ValueAnimator? = null
    /**
     * Scoped to the nested_nav_point_info graph, so destinations inside that graph share one
     * instance while the graph is on the back stack.
     */
    val viewModel: PointInfoViewModel by navGraphViewModels(R.id.nested_nav_point_info)
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * reattached to the new RecyclerView in onBindActivity.
     */
    val rewardAdapter = PointRewardAdapter(R.layout.holder_point_reward)

    /**
     * Requests point info again with forceRefresh set.
     */
    override fun onSharePrepared() {
        PointInfoRepository.fetchPointInfo(forceRefresh = true)
    }

    override fun onBindActivity() {
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, binding.flTopBar))

        val sortingHeaderView = binding.clSortingHeader
        // Height reads 0 before the first layout, so the minimum height is set at once only when
        // the header is already measured. Otherwise LayoutChangeListener, given this fragment, is
        // registered to run after the header is laid out.
        if (sortingHeaderView.isLaidOut && !sortingHeaderView.isLayoutRequested) {
            binding.layoutCollapsingContent.minimumHeight = sortingHeaderView.height
        } else {
            sortingHeaderView.addOnLayoutChangeListener(LayoutChangeListener(this))
        }

        val itemDecoration = EdgeSpacingItemDecoration(
            EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 12, 16, 10, 24, 8)
        )
        // Two staggered columns, with the edge spacing decoration as the only decoration.
        setupRecyclerViewDefault(
            recyclerView = binding.rvPointReward,
            adapter = rewardAdapter,
            dividerOrItemDecoration = arrayListOf(itemDecoration),
            staggeredColumns = 2
        )

        binding.rvPointReward.overScrollMode = View.OVER_SCROLL_NEVER
        binding.swipeRefresh.applyRefreshColors()
        // SwipeRefreshLayout starts a refresh only when this returns false, so the pull works only
        // once the grid can no longer scroll up, that is, when it is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.rvPointReward.canScrollVertically(-1)
        }

    }

    override fun onInitialize() {
        binding.ivBack.setOnClickAction { findNavController().popBackStack() }
        binding.btnSorting.setOnClickAction(this::openSorting)
        binding.btnMyRedemption.setOnClickAction {
            // Redemptions need an account; a guest gets the login dialog instead of navigation.
            val isLogin = SessionState.isLoggedIn()
            if(isLogin) {
                findNavController().navigate(R.id.frag_point_my_reward, null)
            } else {
                showLoginRequiredDialog(RegisterRedirection.DEFAULT)
            }
        }
        binding.btnPointRecord.setOnClickAction(this::navToPointRecord)
        binding.btnSharePoint.setOnClickAction(this::openPointBalanceDialog)
        binding.ivBanner.setOnClickAction { PointBannerLinkOpener().invoke() }
        // Reloads both sources together: point info is fetched with forceRefresh and the reward
        // list request is restarted. The observers set up in onSetupViews then update the views.
        binding.swipeRefresh.setOnRefreshListener {
            PointInfoRepository.fetchPointInfo(forceRefresh = true)
            viewModel.pointRewardListWrapper.startRequest { APIManager.getPointRewardList() }
        }

        // A tap on a card and a tap on its redeem button open the same detail screen. Child clicks
        // are only delivered for ids passed to addChildClickViewIds.
        rewardAdapter.setOnItemClickListener { _, _, position -> openRewardDetail(position) }
        rewardAdapter.addChildClickViewIds(R.id.btn_redeem)
        rewardAdapter.setOnItemChildClickListener { _, _, position -> openRewardDetail(position) }
    }

    override fun onDestroyView() {
        // Cancel stops the animation; removing the update listeners and nulling the field then
        // drops the animator's hold on them.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so each listener is removed with the view and added again
        // when the view is recreated. The child dialogs must post their results under these same
        // keys on childFragmentManager.
        childFragmentManager.setFragmentResultListener(
            "sorting",
            viewLifecycleOwner,
            PointSortOptionResultListener(this))

        childFragmentManager.setFragmentResultListener("request_key_point_share",
            viewLifecycleOwner,
            PointShareAmountResultListener(this))

        // Initial load, repeated every time the view is created, including on return from the back
        // stack.
        PointInfoRepository.fetchPointInfo(forceRefresh = true)
        viewModel.pointRewardListWrapper.startRequest { APIManager.getPointRewardList() }
    }

    override fun onSetupViews() {
        super.onSetupViews()

        PointInfoRepository.isFetching

        PointInfoRepository.pointInfoResult.observable.observe(viewLifecycleOwner,
            PointInfoObserver(this))

        // Both coroutines run in the view's lifecycle scope, so they are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeLiveData() }

        viewModel.pointRewardListWrapper.observable.observe(viewLifecycleOwner) {
            handleResponse(it, viewModel.pointRewardListWrapper, action = RewardRefreshFunction(viewModel))
        }

        viewLifecycleOwner.lifecycleScope.launch { PointInfoSortCollector(this@PointInfoFragment).collect() }
    }

    override fun onWindowInsetsApplied(insets: WindowInsetsCompat) {
        // Only the status bar's top inset is applied, so the top bar's content sits below the
        // status bar.
        binding.flTopBar.updatePadding(
            top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        )
    }

    private fun openSorting() {
        val entries = PointRewardSortOption.entries
        // The options are listed in enum order, so a picked position maps back to the same entry.
        SortingDialogFragment().apply {
            arguments = Bundle().apply {
                // If the current option is not among the entries, indexOf gives -1.
                putInt("selectedPosition", entries.indexOf(viewModel.sortOption.value))
                putString("title", this@PointInfoFragment.getString(R.string.point_info_sort_title))
                // Qualified with this@PointInfoFragment because inside apply the receiver is the
                // new dialog, which has no context until it is attached.
                putStringArray("optionList", entries.map { this@PointInfoFragment.getString(it.labelRes) }.toTypedArray())
            }
        }.show(childFragmentManager, null)
    }

    private fun navToPointRecord() {
        if (SessionState.isLoggedIn()) {
            findNavController().navigate(R.id.action_frag_point_info_to_frag_point_record)
        } else {
            showLoginRequiredDialog(RegisterRedirection.DEFAULT)
        }
    }

    private fun openPointBalanceDialog() {
        PointBalanceDialogAction(this).invoke()
    }

    /**
     * Reads the coupon id at the position in the adapter's current data; the position must lie
     * within that data. A null id ends the call without navigating.
     */
    fun openRewardDetail(rewardPosition: Int) {
        val couponId = rewardAdapter.data[rewardPosition].couponId
        if (couponId == null) return
        findNavController().navigate(
            R.id.action_frag_point_info_to_frag_point_reward_detail,
            Bundle().apply { putInt("couponId", couponId) }
        )
    }

}
