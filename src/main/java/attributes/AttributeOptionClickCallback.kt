package attributes

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductAttributeView

/**
 * An option chip of [view] was tapped: the option is reported as chosen, a sold-out one too (its
 * variant's button then offers the restock notice).
 */
class AttributeOptionClickCallback(private val view: ElvaToProductAttributeView) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val option = view.optionAdapter.data[position]
        view.onOptionSelected?.invoke(option.id)
    }
}
