package app.ui.elvato

import android.widget.ImageView
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToEventListResponse

/**
 * Banner rows of the e-shop event list: each event's body image; a tap goes to [onItemClick].
 * [columns] is the number of banners per row the list is laid out with.
 */
class ElvaToEventAdapter(val columns: Int) :
    BaseQuickAdapter<ElvaToEventListResponse.Event, BaseViewHolder>(R.layout.holder_shop_easy_event) {

    var onItemClick: ((ElvaToEventListResponse.Event?) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> onItemClick?.invoke(getItemOrNull(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: ElvaToEventListResponse.Event) {
        holder.getView<ImageView>(R.id.iv_event).loadImage(item.bodyImage)
    }
}
