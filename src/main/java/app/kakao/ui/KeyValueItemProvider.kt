/*
 * Binds a Pair of strings into a two-column row, putting the first value in tv_key and the second
 * in tv_value.
 */
package app.kakao.ui

import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.LayoutItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R

class KeyValueItemProvider(
    layoutId: Int
) : LayoutItemProvider<Pair<String, String>>(layoutId) {

    override fun bind(holder: BaseViewHolder, item: Pair<String, String>) {
        val itemView = holder.itemView
        // Throws NullPointerException if the layout given as layoutId lacks either view, and the
        // cast below throws ClassCastException if its root is not a LinearLayout.
        val viewKey = itemView.requireChildView<TextView>(R.id.tv_key)
        val viewValue = itemView.requireChildView<TextView>(R.id.tv_value)
        // the item layout's root is a LinearLayout
        itemView as LinearLayout
        viewKey.text = item.first
        viewValue.text = item.second
    }
}
