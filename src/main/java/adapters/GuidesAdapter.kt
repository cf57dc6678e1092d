package adapters

import app.ui.helpers.pickByLanguage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.GuidesResponse

/** Tutorial rows of GuidesFragment: the title in the app language; a tap goes to [onItemClick]. */
class GuidesAdapter(
    private val onItemClick: (GuidesResponse.GuidesData) -> Unit,
) : BaseQuickAdapter<GuidesResponse.GuidesData, BaseViewHolder>(R.layout.holder_menu_item_title) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: GuidesResponse.GuidesData) {
        holder.setText(R.id.tv_title, item.title_En pickByLanguage item.title)
    }
}
