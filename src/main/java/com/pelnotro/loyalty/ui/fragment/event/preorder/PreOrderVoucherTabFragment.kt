/*
 * Lists the purchased pre-order products from the vouchers resource of the shared
 * PreOrderPromoViewModel, showing the pick-up list first and the expired ones after it. Each row
 * uses its pick-up ticket image as its picture. Tapping a row does nothing.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PreOrderPromoViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.databinding.FragmentPreorderListTabBinding

/**
 * Voucher page of the pre-order event: the purchased products still to be picked up, then the
 * expired ones, each with its pick-up period and status.
 */
class PreOrderVoucherTabFragment : BaseFragment(R.layout.fragment_preorder_list_tab) {

    private val binding by viewBindingOf(FragmentPreorderListTabBinding::bind)
    private val viewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

    private val voucherAdapter = PreOrderTabItemAdapter<ElvaToRedeemVoucher> { }

    override fun onBindActivity() {
        binding.rvList.adapter = voucherAdapter
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onSetupViews() {
        viewModel.vouchers.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // A null response or a null part counts as empty, so the empty message shows only
                // when both parts are empty.
                val vouchers = resources.response?.productsToBePickedUp.orEmpty() +
                        resources.response?.expiredProducts.orEmpty()
                voucherAdapter.setItems(vouchers.map {
                    PreOrderTabItem(it.pickUpTicketImage, it.name, subtitleOf(it), it)
                })
                binding.tvEmpty.setVisible(vouchers.isEmpty())
            }
        }
    }

    /**
     * Builds up to three lines: the pick-up period, the address and the status, each left out when
     * null. When both dates convert, the period reads "start - end"; when only one converts, it is
     * that date alone. When neither converts, takeIf turns the empty join into null and the period
     * line is dropped.
     */
    private fun subtitleOf(voucher: ElvaToRedeemVoucher): String {
        val start = DateFormatter.ElvaToAPIDateFormat.transform(voucher.pickUpDateStart, DateFormatter.ddMMYYYY)
        val end = DateFormatter.ElvaToAPIDateFormat.transform(voucher.pickUpDateEnd, DateFormatter.ddMMYYYY)
        return listOfNotNull(
            listOfNotNull(start, end).joinToString(" - ").takeIf { it.isNotEmpty() },
            voucher.pickUpAddress,
            voucher.pickUpStatus
        ).joinToString("\n")
    }

    override fun shouldShowBottomBar() = false
}
