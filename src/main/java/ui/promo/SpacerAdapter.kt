/*
 * Supplies one empty, full-width item of fixed height, for use as vertical padding in a
 * RecyclerView.
 */
package ui.promo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpacerAdapter(val itemHeight: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * There is always exactly one item.
     */
    override fun getItemCount(): Int = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpacerViewHolder(View(parent.context)
            .apply {
                // The item fills the width and has the fixed itemHeight height.
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    itemHeight
                )
            })
    }

    /**
     * The item shows no data, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    class SpacerViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)
}
