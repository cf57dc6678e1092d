/*
 * Turns a chosen option id into an ElvaToProductAttributeSelection for its group and passes it to
 * the owning attribute adapter's listener.
 */
package app.valbetec

import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection

class ProductAttributeOptionSelectListener(
    val group: ElvaToProductAttributeGroup,
    val adapter: ElvaToProductAttributeAdapter
): (String) -> Unit {

    override fun invoke(optionId: String) {
        val selection = ElvaToProductAttributeSelection(
            group.id,
            optionId
        )
        adapter.listener.invoke(selection)
    }
}
