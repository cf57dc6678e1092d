/*
 * Shows one redemption activity's product detail, reached with a detail id and a banner URL as
 * navigation arguments. The detail is requested through a fragment-scoped view model, and its
 * results go to ResourcesObserver, tied to the view lifecycle. The top banner loads from the URL
 * and the multimedia banner gets a click listener. Product images are listed vertically with 26 dp
 * gaps, and a tap on one goes to ZoomImageOpener.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.download.FragmentViewBinding
import app.kakao.ui.ProductImageItemProvider
import app.ui.decoration.ListSpacingDecoration
import app.ui.helpers.intDpToPx
import app.ui.helpers.loadImage
import app.viewmodel.RedemptionActivityDetailFetch
import app.viewmodel.RedemptionActivityDetailViewModel
import com.pelnotro.loyalty.R
import kakao.ui.BannerUnbinder
import kakao.ui.KakaoProductDetailFragmentArgs
import kakao.ui.MediaBannerClickListener
import kakao.ui.ResourcesObserver
import kakao.ui.ZoomImageOpener

class KakaoProductDetailFragment : BaseFragment(R.layout.fragment_kakao_product_detail) {

    val binding by FragmentViewBinding(this, ProductDetailBindingFactory, BannerUnbinder())
    val viewModel by viewModels<RedemptionActivityDetailViewModel>()
    private val navArgs by navArgs<KakaoProductDetailFragmentArgs>()

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * whenever the view is rebuilt.
     */
    val adapter = ProductImageItemProvider(R.layout.holder_kakao_product_detail)

    /** The detail images list; ZoomImageOpener reads the tapped image from it. */
    val imageAdapter get() = adapter

    override fun onSetupViews() {
        viewModel.redemptionActivityDetail.observable.observe(
            viewLifecycleOwner,
            ResourcesObserver(this)
        )
    }

    override fun onBindActivity() {
        viewModel.redemptionActivityDetail.startRequest(
            RedemptionActivityDetailFetch(navArgs.detailId, null)
        )

        // 設定 top ad
        binding.ivTopBanner.loadImage(navArgs.bannerUrl)

        // 設定 banner
        binding.viewMultiMediaBanner.setListener(MediaBannerClickListener(this))

        binding.rvProduct.adapter = adapter
        binding.rvProduct.layoutManager =
            LinearLayoutManager(binding.rvProduct.context, LinearLayoutManager.VERTICAL, false)
        binding.rvProduct.addItemDecoration(
            ListSpacingDecoration(intDpToPx(requireContext(), 26).toInt(), false)
        )

        adapter.onItemClickCallback = ZoomImageOpener(this)
    }

    override fun shouldShowBottomBar() = false
}
