/*
 * Shows the confirmation summary for a Kakao pre-order, filling every view from the
 * RedemptionViewModel shared across the nested Kakao event graph. onBindActivity writes the stamp
 * count, pickup store and date, product name and a four-row payment list into the layout.
 * onSetupViews observes a store-filter result from the back stack entry, along with two view-model
 * wrappers whose observers receive this fragment. onInitialize sets up the confirm button and a
 * link back to the options screen.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.text.Spanned
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kakao.ui.KeyValueItemProvider
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.StoreFilterModel
import com.pelnotro.loyalty.data.model.enumeration.RoundedCornerType
import com.pelnotro.loyalty.databinding.FragmentKakaoPreorderConfirmationBinding
import app.ui.decoration.HorizontalDividerDecoration
import kakao.ui.ClickAction
import kakao.ui.KakaoPreOrderResourceObserver
import kakao.ui.KakaoPreOrderStockObserver
import kakao.ui.KakaoPreOrderUnderlineSpan
import text.TextBuilder
import app.ui.helpers.formatOneDecimal
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setCornerBackground
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionViewModel

class KakaoPreOrderConfirmationFragment : BaseFragment(R.layout.fragment_kakao_preorder_confirmation) {

    val binding: FragmentKakaoPreorderConfirmationBinding by viewBindingOf(FragmentKakaoPreorderConfirmationBinding::bind)

    override fun shouldShowBottomBar(): Boolean = false

    //<editor-fold desc="view properties">
    // Shared with the other screens of the nested Kakao event graph
    val viewModel: RedemptionViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    /**
     * Holds label/value pairs rather than model objects; onBindActivity fills it with four rows
     * once the list is built.
     */
    val paymentDetailAdapter = KeyValueItemProvider(R.layout.holder_kakao_preorder_payment_detail)
    //</editor-fold>>

    override fun onBindActivity() {
        // 주문내역 보기 버튼
        val orderDetail = getString(R.string.kakao_order_detail)
        // flags is set before addSpan inside apply, and the span covers the string from index 0 to
        // its full length, so the whole label is underlined.
        binding.tvOrderDetail.text = TextBuilder(orderDetail).apply {
            flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            addSpan(
                0,
                orderDetail.length,
                KakaoPreOrderUnderlineSpan(this@KakaoPreOrderConfirmationFragment)
            )
        }

        // E-Stamp Icon
        binding.layoutStamp.ivStamp.loadImage(viewModel.activityName)
        val totalSuffix = getString(R.string.kakao_e_stamp_count)
        // The stamp count is passed as a String, so the resource's placeholder receives text
        // rather than a number.
        binding.layoutStamp.totalSuffix.text = totalSuffix.format(viewModel.stampCount.toString())

        // 수령매장, 픽업날짜
        binding.tvPickupAddress.text = viewModel.store?.address
        val storeStock = viewModel.storeStock
        // A missing storeStock or a null isFixedPeriod both count as not fixed, so false is
        // passed.
        binding.tvPickupDate.text = viewModel.getRedemptionPeriodText(storeStock?.isFixedPeriod == true)

        // 주문내역 배경
        binding.viewOrderDetailBg.setCornerBackground(RoundedCornerType.All(6))

        // 주문내역 리사이클러뷰
        binding.rvOrderDetail.run {
            adapter = paymentDetailAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The divider decoration is added only when the drawable resolves; otherwise the list
            // has no dividers.
            requireContext().getDrawable(R.drawable.kakao_preorder_payment_detail_divider)?.let {
                addItemDecoration(HorizontalDividerDecoration(it))
            }
        }
        // 상품이름
        binding.tvProductName.text = pickByLanguage(
            storeStock?.detail?.productTitleEn, storeStock?.detail?.productTitle
        )

        // 주문내역 어댑터
        val kakaoOption = viewModel.kakaoOption
        // A missing option counts as zero cost. For example, requiredFee 4.5 and quantity 2 give
        // 9.0, shown as "$" plus the formatted value.
        val totalPrice = (kakaoOption?.requiredFee ?: 0.0) * viewModel.quantity
        val totalStamp = (kakaoOption?.requiredStamp ?: 0) * viewModel.quantity

        // Balance is stampCount minus totalStamp. For example, 10 stamps with requiredStamp 3 and
        // quantity 2 give totalStamp 6 and a balance of 4.
        paymentDetailAdapter.submitList(listOf(
            getString(R.string.kakao_order_quantity) to viewModel.quantity.toString(),
            getString(R.string.kakao_order_amount) to "${'$'}${totalPrice.formatOneDecimal()}",
            getString(R.string.kakao_order_e_stamp) to totalStamp.toString(),
            getString(R.string.kakao_order_balance) to (viewModel.stampCount - totalStamp).toString()
        ))
    }

    override fun onSetupViews() {
        // A StoreFilterModel stored under this key in the current entry's saved state replaces the
        // address set in onBindActivity; a null value clears the text.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<StoreFilterModel>("KEY_STORE_FILTER")
            ?.observe(
                viewLifecycleOwner,
                Observer { storeFilter ->
                    binding.tvPickupAddress.text = storeFilter?.address
                }
            )

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates when this
        // fragment's view is destroyed.
        viewModel.redeemCheckingWrapper.observable.observe(
            viewLifecycleOwner,
            KakaoPreOrderResourceObserver(this)
        )

        viewModel.redeemExchangeWrapper.observable.observe(
            viewLifecycleOwner,
            KakaoPreOrderStockObserver(this)
        )
    }

    override fun onInitialize() {
        // 확인
        binding.btnConfirm.setOnClickListener(ClickAction(0, this))
        // Tapping the underlined order-detail text goes to the options screen through the
        // generated navigation action.
        binding.tvOrderDetail.setOnClickListener {
            findNavController().navigate(KakaoPreOrderConfirmationFragmentDirections.actionKakaoPreOrderOptionsFragment())
        }
    }
}
