/*
 * Binds category cards whose icons shrink and fade as an externally set expandProgress goes from 0
 * to 1. convert checks the child views, caches a two-line title height once, and posts a
 * DeferredViewTask. After layout, that task takes cardWidth from the first nonzero card height and
 * applies it to each card. The title is then styled by the stored language. Icon size, alpha,
 * visibility and card margins follow expandProgress only once cardWidth is nonzero, so binds that
 * run before any card has laid out skip that step.
 */
package app.valbetec

import androidx.viewbinding.ViewBindings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding.CardBinding
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.google.android.material.card.MaterialCardView
import app.download.LanguageStore
import app.ui.helpers.dpToPx
import app.ui.helpers.loadImage
import app.base.JsonHelper

class ElvaToCategoryAdapter(layoutId: Int) : com.chad.library.adapter.base.BaseQuickAdapter<InitElvaToCategory, BaseViewHolder>(layoutId) {

    /** 卡片的基准宽度，取首次布局得到的卡片高度 */
    var cardWidth = 0

    /** 外部驱动的进度：0 时图标完整显示，1 时图标完全隐藏 */
    var expandProgress: Float = 0f

    /** 两行标题文字的高度（首次测量后缓存） */
    var textLineHeight = 0

    /** The adapter's categories. */
    val items: MutableList<InitElvaToCategory>
        get() = data

    /** The category click listener. */
    var onItemClick: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)

    override fun convert(holder: BaseViewHolder, item: InitElvaToCategory) {
        val itemView = holder.itemView
        val card = itemView as MaterialCardView
        // missingId tracks the view being checked, so the exception at the end names the first
        // absent child: iv_icon, ll_content, then tv_title.
        var missingId = R.id.iv_icon
        val icon = ViewBindings.findChildViewById<View>(itemView, R.id.iv_icon) as ImageView?
        if (icon != null) {
            missingId = R.id.ll_content
            if (ViewBindings.findChildViewById<View>(itemView, R.id.ll_content) as LinearLayout? != null) {
                missingId = R.id.tv_title
                val title = ViewBindings.findChildViewById<View>(itemView, R.id.tv_title) as TextView?
                if (title != null) {
                    val binding = CardBinding(card, icon, title)

                    // 仅首次测量两行标题的高度
                    if (textLineHeight == 0) {
                        val tempTitle = TextView(card.context)
                        tempTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        tempTitle.text = "示例\n文本"
                        tempTitle.setLineSpacing(0f, 0.8f)
                        tempTitle.setLines(2)
                        tempTitle.includeFontPadding = false
                        tempTitle.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        textLineHeight = tempTitle.measuredHeight
                    }

                    // 布局完成后把卡片宽度对齐到基准值
                    card.post(DeferredViewTask(0, binding, this))

                    // 仅在进度为 0 时加载图标
                    if (expandProgress == 0f) {
                        icon.loadImage(item.imageUrl)
                    }

                    // 字号与行距随语言切换
                    val textSizeLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                        ?.let { JsonHelper.fromJson(Language::class.java, it) }
                    // English gets 10sp text and a spacing multiplier of 1. Any other language, or
                    // no stored value, gets 12sp and 0.8.
                    val textSize = if (textSizeLanguage == Language.EN) 10f else 12f
                    val lineSpacingLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                        ?.let { JsonHelper.fromJson(Language::class.java, it) }
                    val lineSpacing = if (lineSpacingLanguage == Language.EN) 1f else 0.8f
                    title.includeFontPadding = false
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    title.setLineSpacing(0f, lineSpacing)
                    title.updateLayoutParams { height = textLineHeight }
                    title.text = item.name

                    if (cardWidth == 0) return

                    // 图标尺寸、透明度与卡片上下边距随 expandProgress 变化
                    val expandedIconSize =
                        card.resources.getDimensionPixelSize(R.dimen.shop_easy_home_category_icon_size).toFloat()
                    // Example: with a 40px expanded size and progress 0.25, the icon is 0.75 × 40
                    // = 30px square with alpha 0.75. At progress 1 it is 0px and hidden.
                    val iconSize = ((1f - expandProgress) * expandedIconSize).toInt()
                    icon.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = iconSize; height = iconSize
                    }
                    icon.alpha = 1f - expandProgress
                    icon.isVisible = expandProgress < 1f

                    // Vertical margins grow from 0 to 10dp as progress goes from 0 to 1, while the
                    // left and right margins keep their current values.
                    val v = (card.context.dpToPx(10) * expandProgress).toInt()
                    card.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(leftMargin, v, rightMargin, v)
                    }
                    return
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
