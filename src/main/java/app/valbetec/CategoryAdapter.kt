/*
 * Shows categories as fixed-width tiles and highlights the one whose id matches selectedCategory
 * with its alternate image and white text. Text size and line spacing depend on the app language
 * stored in preferences, which is read again on every bind. Tile width comes from a screen-based
 * value that is fixed when the class loads.
 */
package app.valbetec

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import com.pelnotro.loyalty.databinding.ElvaToHomeCategoryBinding
import app.download.LanguageStore
import app.download.SessionState
import app.base.JsonHelper
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.chad.library.adapter.base.BaseQuickAdapter

class CategoryAdapter(layoutResId: Int) : BaseQuickAdapter<ElvaToCategory, BaseViewHolder>(layoutResId) {
    /**
     * itemWidth is computed once, when the class is first loaded, so later changes to screenWidth
     * never resize items.
     */
    companion object {
        // 计算item宽度：SessionState.screenWidthPx 的 0.24
        val itemWidth = (SessionState.screenWidthPx * 0.24).toInt()
    }

    /**
     * The selection is compared by id during bind, and assigning it does not refresh rows, so rows
     * already shown keep their old highlight until they are rebound.
     */
    var selectedCategory: ElvaToCategory? = null

    /** The adapter's categories. */
    val categories: MutableList<ElvaToCategory>
        get() = data

    /** Called with the position of a clicked category. */
    var onItemClick: ((Int) -> Unit)? = null
        set(value) {
            field = value
            // Each assignment replaces the adapter's click listener, and assigning null still
            // leaves installed a listener that does nothing.
            setOnItemClickListener { _, _, position -> value?.invoke(position) }
        }

    override fun convert(holder: BaseViewHolder, item: ElvaToCategory) {
        ElvaToHomeCategoryBinding.bind(holder.itemView).apply {
            root.isSelected = selectedCategory?.id == item.id

            val (textSize, lineSpacingMultiplier) = getCategoryTextStyle()
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            tvTitle.setLineSpacing(0f, lineSpacingMultiplier)
            tvTitle.text = item.name

            // The selected tile loads imageSubUrl instead of imageUrl, which matches the white
            // title text set below.
            ivImage.run {
                if (item.id == selectedCategory?.id) {
                    loadImage(item.imageSubUrl)
                } else {
                    loadImage(item.imageUrl)
                }
            }
            tvTitle.setTextColor(if (item.id == selectedCategory?.id) Color.WHITE else context.getColor(R.color.mine_shaft))
        }
    }

    /**
     * English gets 10 sp text at spacing 1.0. Anything else, including a missing preference or
     * null prefs, gets 12 sp text with spacing tightened to 0.8.
     */
    private fun getCategoryTextStyle(): Pair<Float, Float> {
        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            ?.let { JsonHelper.fromJson(Language::class.java, it) }
        return if (language == Language.EN) {
            10f to 1f
        } else {
            12f to 0.8f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // For example, screenWidth 1000 forces every item to 240 px wide.
            itemView.layoutParams.width = itemWidth
        }
    }

}
