/*
 * Turns a row's check and uncheck events into changes to DimmableCheckBoxAdapter's single
 * selection. Events are ignored while the list is laying out or scrolling.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView

class DimmableCheckBoxListener<T>(private val adapter: DimmableCheckBoxAdapter<T>,
                                  private val model: DimmableCheckBoxModel<T>) : DimmableCheckBoxView.CheckBoxListener {

    override fun onChecked() {
        with(adapter) {
            // RecyclerView rejects notifyDataSetChanged during layout, so events are dropped while
            // it computes layout or is not idle.
            if (recyclerView.isComputingLayout || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            logJson("DimmableCheckBoxAdapter onCheck , item : ${model.message}", this@DimmableCheckBoxListener)
            selectedModel = model


            onItemChecked?.invoke(model)

            // Redraws every row so the row that was selected before rebinds unchecked.
            notifyDataSetChanged()
        }
    }

    override fun onUnchecked() {
        with(adapter) {
            if (recyclerView.isComputingLayout || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                logJson("isComputingLayout && not SCROLL_STATE_IDLE", this@DimmableCheckBoxListener)
                return
            }
            // Only the selected model clears the selection. Unchecking any other row changes
            // nothing, and no redraw follows.
            if (selectedModel == model) {
                logJson("DimmableCheckBoxAdapter onUnCheck , item : ${selectedModel?.message}", this@DimmableCheckBoxListener)
                selectedModel = null
                onItemChecked?.invoke(null)
            }
        }
    }
}
