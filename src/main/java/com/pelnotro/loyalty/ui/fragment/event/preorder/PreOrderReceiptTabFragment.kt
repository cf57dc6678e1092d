/*
 * Lists the pre-order purchase records as plain rows, one per order. The rows come from the
 * receipts resource of the PreOrderPromoViewModel, which is shared across the nested pre-order
 * graph. The rows have no image, and tapping them does nothing.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PreOrderPromoViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseRecordsResponse
import com.pelnotro.loyalty.databinding.FragmentPreorderListTabBinding

/**
 * Receipt page of the pre-order event: one row per order with its reference, date, products and
 * amount paid.
 */
class PreOrderReceiptTabFragment : BaseFragment(R.layout.fragment_preorder_list_tab) {

    private val binding by viewBindingOf(FragmentPreorderListTabBinding::bind)
    private val viewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

    private val receiptAdapter = PreOrderTabItemAdapter<ElvaToPurchaseRecordsResponse.Record> { }

    override fun onBindActivity() {
        binding.rvList.adapter = receiptAdapter
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onSetupViews() {
        viewModel.receipts.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // A null response counts as no records and shows the empty message.
                val records = resources.response.orEmpty()
                // The subtitle puts the order date, the product names and the formatted total on
                // separate lines and drops the null parts. Products whose picked name is null are
                // skipped rather than left blank. For a total of 120.0, the price line is the
                // price format applied to "120.0".
                receiptAdapter.setItems(records.map { record ->
                    PreOrderTabItem(
                        null,
                        getString(R.string.pre_order_voucher_order_id, record.orderRefNo.orEmpty()),
                        listOfNotNull(
                            record.orderDate,
                            record.products?.mapNotNull { pickByLanguage(it.nameEn, it.nameCn) }?.joinToString(", "),
                            record.actualTotalPrice?.let { getString(R.string.pre_order_price, it.toString()) }
                        ).joinToString("\n"),
                        record
                    )
                })
                binding.tvEmpty.setVisible(records.isEmpty())
            }
        }
    }

    override fun shouldShowBottomBar() = false
}
