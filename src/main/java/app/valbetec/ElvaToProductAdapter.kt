/*
 * Binds product groups into tiles for either a grid or a horizontal list, chosen once per adapter
 * by listType. For each group, convert gives the name a fixed line count, picks either a single
 * price or a "from" price, loads the image, and sets the promotion tags, the favourite state from
 * FavoriteCache and the sleeve. It then wires the tile, favourite and root clicks to handlers
 * built from the root view. onCreateViewHolder makes horizontal-list items 184dp wide.
 */
package app.valbetec

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import app.download.FavoriteCache
import app.luckydraw.LuckyDrawLazyAction
import app.productlist.ProductListListener
import app.elvato.listeners.ElvaToProductGroupToggle
import app.ralleno.ProductViewDefaultHandler
import app.ui.helpers.formatPrice
import app.ui.helpers.intDpToPx
import androidx.core.view.isVisible
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.ElvaToProductListType
import com.pelnotro.loyalty.databinding.HolderElvaToProductBinding

class ElvaToProductAdapter(
    val listType: ElvaToProductListType,
    val listener: ProductListListener?
) : BaseQuickAdapter<ElvaToProductGroup, BaseViewHolder>(R.layout.holder_shop_easy_product) {

    override fun convert(holder: BaseViewHolder, item: ElvaToProductGroup) {
        val group = item

        val binding = HolderElvaToProductBinding.bind(holder.itemView)
        binding.apply {
            val viewBinding = root.binding
            root.listType = listType
            root.group = group
            val name = group.getName()

            // Grid tiles reserve two lines for the name and horizontal tiles reserve one.
            val maxLine = when (root.listType) {
                ElvaToProductListType.Grid -> 2
                ElvaToProductListType.HorizontalList -> 1
            }

            with(viewBinding.tvName) {
                val height = layoutParams?.height

                // The height is one font line (bottom minus top of the font metrics) times
                // maxLine. Example: a 20px line in Grid gives 40px.
                val lineHeight = paint.fontMetricsInt.run {
                    (bottom - top) * maxLine
                }

                // Layout params are reassigned only when the height differs, so a rebind with the
                // same height does not request a new layout.
                if (height == null || height != lineHeight) {
                    layoutParams = layoutParams.apply {
                        this.height = lineHeight
                    }
                }

                text = name
                maxLines = maxLine
                // setLines fixes the height in lines, as well as maxLines capping it, so short
                // names still take the full reserved space.
                setLines(maxLine)
            }

            viewBinding.ivImage.loadImage(group.imageUrl)

            // The single price is used in single-product mode, or when a group with productTypeId
            // 1 (elvaToProducts) or 2 (digitalEShopProducts) has more than one product and
            // isSamePrice is true. Example: type 2 with three same-priced products gives the
            // single price. A one-product list, a null list or any other type shows the "from"
            // price.
            val isSinglePrice = root.isSingleProductMode() == true || group.run {
                when (productTypeId) {
                    1 -> {
                        elvaToProducts?.size?.let {
                            it > 1 && isSamePrice
                        }
                    }
                    2 -> {
                        digitalEShopProducts?.size?.let {
                            it > 1 && isSamePrice
                        }
                    }
                    else -> null
                }
            } == true

            // Both values are null when there is no defaultProduct, and only the one chosen by
            // isSinglePrice is formatted.
            val price = group.defaultProduct?.price
            val priceFrom = group.defaultProduct?.priceFrom

            viewBinding.tvPrice.text = if (isSinglePrice) {
                root.context.getString(R.string.shop_easy_price_string).format(root.context.formatPrice(price))
            } else {
                root.context.getString(R.string.shop_easy_product_price_from).format(root.context.formatPrice(priceFrom))
            }

            viewBinding.cvTags.setTagList(group.getPromotionMessage(), false)

            viewBinding.btnFavourite.isSelected = FavoriteCache.isFavoriteGroup(group.id)
            viewBinding.clSleeve.isVisible = group.hasSalesTagInChild == true

            viewBinding.clProductTile.setOnClickAction(ProductViewDefaultHandler(1, root))

            viewBinding.btnFavourite.setOnClickAction { ElvaToProductGroupToggle(root).invoke() }

            root.setOnClickAction { LuckyDrawLazyAction(1, root).invoke() }

            root.setListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType).apply {
        // Only horizontal lists override the inflated size: the width is 184dp converted to pixels
        // and the height wraps the content. Grid items keep the layout's own params.
        if (listType == ElvaToProductListType.HorizontalList) {
            with(itemView.layoutParams) {
                width = this@ElvaToProductAdapter.context.intDpToPx(184).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
