/*
 * Lists a product's attribute groups, each with its own option list, and marks the option already
 * chosen for each group using selections. Choosing an option goes through
 * ProductAttributeOptionSelectListener to listener. A change to selections appears only when the
 * rows are bound again.
 */
package app.valbetec

import com.chad.library.adapter.base.BaseQuickAdapter
import app.callbacks.DispatchLambda
import app.ui.helpers.logJson
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.databinding.HolderElvaToProductAttributeBinding

class ElvaToProductAttributeAdapter(
    val listener: DispatchLambda
) : BaseQuickAdapter<ElvaToProductAttributeGroup, BaseViewHolder>(R.layout.holder_shop_easy_product_attribute) {

    /**
     * These choices are matched to groups by attributeId, and a group with no entry shows no
     * selected option.
     */
    var selections: List<ElvaToProductAttributeSelection> = emptyList()

    /** Shows [groups] (none for null). */
    @JvmName("setNewGroups")
    fun setNewData(groups: List<ElvaToProductAttributeGroup>?) = setList(groups)

    override fun convert(holder: BaseViewHolder, item: ElvaToProductAttributeGroup) {
        val group = item

        val binding = HolderElvaToProductAttributeBinding.bind(holder.itemView)
        binding.apply {
            val selectedValue = selections.find { it.attributeId == group.id }?.value
            logJson("attribute : $group", root)

            root.binding.tvName.text = group.name
            root.apply {
                val adapter = optionAdapter
                adapter.updateProduct(group.options)
                adapter.updateSelection(selectedValue)
                // A new listener is made on each bind, so a click reports the group now bound to
                // this reused view.
                setOnOptionSelected(ProductAttributeOptionSelectListener(group, this@ElvaToProductAttributeAdapter))
            }
        }
    }
}
