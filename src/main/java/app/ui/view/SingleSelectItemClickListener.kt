/*
 * Handles a tap on a row, or on a row's child view, of a SingleSelectHorizontalView list: the
 * tapped item becomes the adapter's selectedItem, the old and new rows are redrawn, and the
 * callback receives the item.
 */
package app.ui.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.data.model.SelectionItem
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView

class SingleSelectItemClickListener<T>(
    private val singleSelect: SingleSelectHorizontalView<T>,
    private val callback: (SelectionItem<T>) -> Unit,
) : OnItemClickListener, OnItemChildClickListener {

    /** A tap on a row's option button (R.id.btn_option) selects that row like a row tap. */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onItemClick(adapter, view, position)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from singleSelect.adapter, not the adapter argument; position must lie inside its
        // data or the lookup throws.
        val currentSelectedItem = singleSelect.adapter.data[position]
        val prevSelectedItem = singleSelect.adapter.selectedItem
        val prevSelectedIndex = singleSelect.adapter.data.indexOf(prevSelectedItem)
        singleSelect.adapter.let {
            it.selectedItem = currentSelectedItem
            val curSelectedIndex = it.data.indexOf(currentSelectedItem)
            // indexOf gives -1 when nothing was selected before, so only rows that exist are
            // rebound; tapping the selected row notifies the same index twice.
            if (prevSelectedIndex != -1) {
                it.notifyItemChanged(prevSelectedIndex)
            }
            if (curSelectedIndex != -1) {
                it.notifyItemChanged(curSelectedIndex)
            }
        }
        callback(currentSelectedItem)
    }
}
