/*
 * Lists category menu rows of two kinds, section headers and child categories, and draws each kind
 * with its own binding. Layouts are registered per view type through setLayoutResource. The
 * multi-item base adapter inflates rows by item type, so each type in the data needs a registered
 * layout before its rows are created.
 */
package app.valbetec

import com.pelnotro.loyalty.databinding.ItemCategoryMenuSectionBinding
import com.pelnotro.loyalty.databinding.ItemCategoryMenuSectionHeaderBinding
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.data.model.ChildElvaToCategoryMenuSection
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CategoryMenuSectionAdapter(layoutResId: Int) : BaseMultiItemQuickAdapter<ChildElvaToCategoryMenuSection, BaseViewHolder>() {

    /** The row click listener. */
    var onItemClick: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    /** Replaces the rows with [list]. */
    @JvmName("setNewRows")
    fun setNewData(list: List<ChildElvaToCategoryMenuSection>) = setList(list)

    /** Sets the row layout of one view type. */
    fun setLayoutResource(type: Int, layoutResId: Int) {
        // Call this before any rows of this type are bound, because the base adapter looks up the
        // layout by type when it creates the row.
        addItemType(type, layoutResId)
    }

    override fun convert(holder: BaseViewHolder, item: ChildElvaToCategoryMenuSection) {

        when (item) {
            is ChildElvaToCategoryMenuSection.HeaderSection -> {
                ItemCategoryMenuSectionHeaderBinding.bind(holder.itemView).apply {
                    tvTitle.text = item.title
                }
            }

            is ChildElvaToCategoryMenuSection.ChildCategorySection -> {
                ItemCategoryMenuSectionBinding.bind(holder.itemView).apply {
                    // The shown name is picked from nameEn or nameCn according to the current
                    // language.
                    tvTitle.text = pickByLanguage(item.category.nameEn, item.category.nameCn)
                    ivIcon.loadImage(item.category.imageUrl)
                    // loadImage still runs for a null or empty URL, and in that case the icon is
                    // then hidden.
                    ivIcon.setVisible(!item.category.imageUrl.isNullOrEmpty())
                }
            }
        }

    }

}
