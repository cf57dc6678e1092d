package app.sorting

import app.sorting.ElvaToProductAttributeViewModel.Companion.findAttributeOrderNo
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeOption

/**
 * Orders a group's options by the order number their value carries on [products] (lowest
 * first); options no product carries come first.
 */
class OptionOrderComparator(
    private val viewModel: ElvaToProductAttributeViewModel,
    private val products: List<Any>,
    private val group: ElvaToProductAttributeGroup
) : Comparator<ElvaToProductAttributeOption> {

    override fun compare(o1: ElvaToProductAttributeOption, o2: ElvaToProductAttributeOption): Int =
        compareValues(orderNo(o1), orderNo(o2))

    private fun orderNo(option: ElvaToProductAttributeOption): Int =
        viewModel.findAttributeOrderNo(products, group.id, option.id)
}
