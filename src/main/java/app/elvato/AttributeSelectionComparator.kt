package app.elvato

import app.sorting.ElvaToProductAttributeViewModel
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection

/**
 * Orders the picked attribute values by their attribute group's order number
 * ([ElvaToProductAttributeViewModel.getGroupOrderNo]); [groupOrderNo] is the order number of the
 * attribute just picked.
 */
class AttributeSelectionComparator(
    private val viewModel: ElvaToProductAttributeViewModel,
    private val groupOrderNo: Int,
) : Comparator<ElvaToProductAttributeSelection> {
    override fun compare(a: ElvaToProductAttributeSelection, b: ElvaToProductAttributeSelection): Int =
        viewModel.getGroupOrderNo(a.attributeId).compareTo(viewModel.getGroupOrderNo(b.attributeId))
}
