/*
 * Lists ShareModel items and writes each name into tvName, so any layout passed in is expected to
 * have a TextView with that id.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ShareModel

class ShareAdapter(layout: Int) : com.chad.library.adapter.base.BaseQuickAdapter<ShareModel, BaseViewHolder>(layout) {
    override fun convert(holder: BaseViewHolder, item: ShareModel) {
        item as ShareModel
        holder.getView<TextView>(R.id.tvName).text = item.name
    }

}
