/*
 * Shows cart products grouped into sections. Each section row gets its title and an inner product
 * list, filled from a map keyed by section id. setProducts rebuilds that map and then takes one of
 * two paths. With animate, notifyDataSetChanged rebinds every row through convert and initProduct.
 * Otherwise the new lists go straight into the product list views of rows bound now, found by
 * section id. Products whose sectionId is null never appear.
 */
package app.cart2

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductListView
import com.pelnotro.loyalty.databinding.HolderShopEasyCartProductSectionBinding
import app.ui.helpers.logJson
import listeners.CartItemQuantityCallback
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ElvaToCartProductSectionAdapter(
  val productActionListener: CartItemQuantityCallback,
) : BaseQuickAdapter<ElvaToCartProductSection, BaseViewHolder>(R.layout.holder_shop_easy_cart_product_section) {

  /**
   * Products per section id, replaced as a whole by setProducts. It stays empty until that first
   * call, so rows bound before then show no products.
   */
  private var productMap: Map<String, List<ElvaToCartProduct>> = emptyMap()

  // Short names of the base adapter's context, data and recycler view, as the code below uses them.
  private fun e() = context
  private val a get() = data
  private val i get() = recyclerViewOrNull

  override fun convert(holder: BaseViewHolder, item: ElvaToCartProductSection) {
    val binding = HolderShopEasyCartProductSectionBinding.bind(holder.itemView)
    binding.tvTitle.text = e().getString(item.config.titleStringRes)
    initProduct(item, binding)
  }

  fun findProductListViewBySectionId(id: String): ElvaToCartProductListView? {
    val index = a.indexOfFirst { section -> (section.id == id) }

    if (index != -1) {
      // The data index is used as the layout position. The result is null if the id is unknown,
      // the recycler view is absent, or that row has no bound holder, for example while scrolled
      // off screen.
      val holder = i?.findViewHolderForLayoutPosition(index) as BaseViewHolder?
      val view = holder?.getViewOrNull<View>(R.id.view_product_list)
      if (view is ElvaToCartProductListView) {
        return view
      }
    }
    return null
  }

  private fun initProduct(section: ElvaToCartProductSection, binding: HolderShopEasyCartProductSectionBinding) {
    logJson("initProduct productMap : $productMap", this)
    // orEmpty gives a section without products an empty list, so a recycled row drops the products
    // of the section it showed before.
    val products = productMap[section.id].orEmpty()
    logJson("initProduct products : $products", binding.viewProductList)
    binding.viewProductList.apply {
      adapter.setDiffNewData(products.toMutableList())
      adapter.quantityEditable = this.showHeaderDivider
      adapter.checkable = this.showFooterDivider
      setSectionId(section.id)
      setProductActionListener(this@ElvaToCartProductSectionAdapter.productActionListener)
    }
  }

  fun refreshProductLists() {
    productMap.forEach { (sectionId, products) ->
      val productListView = findProductListViewBySectionId(sectionId)
      productListView?.adapter?.setDiffNewData(products.toMutableList())
    }
  }

  fun setProducts(products: List<ElvaToCartProduct>, animate: Boolean) {
    productMap = products
      .filter { it.sectionId != null }
      .groupBy { it.sectionId!! }

    if (animate) {
      notifyDataSetChanged()
    } else {
      refreshProductLists()
    }
  }
}
