/*
 * Feeds the home screen's mixed list of banner, category and everyone-is-buying sections. Item
 * types 1 to 3 map to three layouts. convert binds each section by its sealed subtype, and the
 * payload overload refreshes a single product inside a section's product list without a full
 * rebind. Banner taps go to BannerClickListener, which reads contentClickListener back from this
 * adapter. Product tiles get a listener built fresh from productClickListenerProvider on every
 * bind.
 */
package app.valbetec

import android.graphics.Bitmap
import android.util.Log
import app.binding.ElvaToHomeBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToHomeContentSection
import com.pelnotro.loyalty.ui.custom.home.AutoScrollBannerView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToEveryoneIsBuyingView
import app.ui.helpers.applyLeftRoundedBackground
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.home.AutoScrollBannerAdapter
import garratec.GarraTecStore
import app.download.LinkRouter
import app.productlist.ProductListListener
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.pelnotro.loyalty.data.model.GenericImageModel

/** Sets up the banner; without a lifecycle owner (none given to the adapter) it stays empty. */
private fun AutoScrollBannerView.setItems(
    items: List<GenericImageModel<*>>, adapter: AutoScrollBannerAdapter, owner: LifecycleOwner?, scale: Float
) {
    if (owner != null) setupBanner(items, adapter, owner, scale)
}

/**
 * ElvaTo 首页内容流：横幅 / 分类商品 / “大家都在买”。
 */
class HomeContentSectionAdapter(
    val lifecycleOwner: LifecycleOwner?,
    val contentClickListener: LinkRouter,
    val productClickListenerProvider: () -> ProductListListener,
) : BaseMultiItemQuickAdapter<ElvaToHomeContentSection, BaseViewHolder>() {

    /** Built at each bind, so the tiles use the screen's current helpers. */
    val productClickListener: ProductListListener
        get() = productClickListenerProvider()

    /** The adapter's sections. */
    val items: MutableList<ElvaToHomeContentSection>
        get() = data

    /** The same sections, under the name the product-highlight callback reads. */
    val sections: MutableList<ElvaToHomeContentSection>
        get() = data

    /** Registers the child views whose clicks go to the item-child click listener. */
    fun addIds(vararg ids: Int) = addChildClickViewIds(*ids)
    /**
     * These ints must match the item type that each ElvaToHomeContentSection subtype reports to
     * BaseMultiItemQuickAdapter.
     */
    init {
        addItemType(1, R.layout.holder_shop_easy_home_content_banner_section)
        addItemType(2, R.layout.holder_shop_easy_home_content_category_section)
        addItemType(3, R.layout.holder_shop_easy_home_content_everyon_is_buying_section)
    }

    /**
     * Banner and everyone-is-buying layouts must have AutoScrollBannerView and
     * ElvaToEveryoneIsBuyingView as their roots, or the casts throw.
     */
    override fun convert(holder: BaseViewHolder, item: ElvaToHomeContentSection) {
        when (item) {
            is ElvaToHomeContentSection.BannerSection -> {
                val itemView = holder.itemView ?: throw NullPointerException("rootView")
                val bannerView = itemView as AutoScrollBannerView
                val banners = item.banners
                bannerView.setItems(
                    banners,
                    AutoScrollBannerAdapter(),
                    lifecycleOwner,
                    1f
                )
                // 横幅点击：类目优先 → 单品 → moreDetailUrl
                bannerView.setOnItemClickListener(BannerClickListener(this@HomeContentSectionAdapter, banners))
            }

            is ElvaToHomeContentSection.CategorySection -> {
                // bind runs on every convert and resolves the child views from the recycled root
                // each time.
                ElvaToHomeBinding.bind(holder.itemView).run {
                    cvCard.applyLeftRoundedBackground()
                    header.setTitle(item.category.name)
                    val imageUrl = item.category.bannerUrl
                    // Without a banner URL the image is hidden, so a recycled row does not keep
                    // showing another category's banner.
                    if (imageUrl.isNullOrEmpty()) {
                        banner.setGone()
                    } else {
                        banner.showIfNotVisible()
                        val url = item.category.bannerUrl
                        val cakeTransform = ArrayList<Transformation<Bitmap>>()
                        try {
                            val requestOptions = ArrayList<RequestOptions>()
                            requestOptions.add(RequestOptions().centerCrop())
                            cakeTransform.forEach { t ->
                                requestOptions.add(RequestOptions.bitmapTransform(t))
                            }

                            // The signature ties cached copies to the value that
                            // GarraTecStore.resolveEtag returns for the URL, so a different value
                            // makes Glide treat the image as new.
                            val builder = Glide.with(banner.context)
                                .load(url)
                                .placeholder(R.drawable.top_banner_placeholder)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                            if (url != null) {
                                builder.signature(ObjectKey(GarraTecStore.resolveEtag(url)))
                            }
                            val request = builder.transition(GenericTransitionOptions.withNoTransition())
                            requestOptions.forEach {
                                request.apply(
                                    it
                                )
                            }
                            request.into(banner)

                        } catch (e: Exception) {
                            Log.d("ImageLoadError", e.toString())
                            e.printStackTrace()
                        }
                    }
                    productList.configure(productClickListener, 14, 14)
                    productList.submitList(item.productGroup)
                }
            }

            is ElvaToHomeContentSection.EveryoneIsBuyingSection -> {
                // This section's layout root is the custom view itself, so holder.itemView is cast
                // to it directly.
                val itemView = holder.itemView ?: throw NullPointerException("rootView")
                (itemView as ElvaToEveryoneIsBuyingView).productView.run {
                    configure(productClickListener, 20, 14)
                    submitList(item.products)
                }
            }

        }
    }

    /**
     * A payload bind acts only when the first payload is an Int, the position inside the section's
     * product list to refresh. Any extra payloads are ignored, a null first payload does nothing,
     * and a non-Int first payload throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: ElvaToHomeContentSection, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            (payloads[0] as Int?)?.let { changePosition ->
                if (item is ElvaToHomeContentSection.CategorySection) {
                    ElvaToHomeBinding.bind(holder.itemView).run {
                        productList.refreshItem(changePosition)
                    }
                } else if (item is ElvaToHomeContentSection.EveryoneIsBuyingSection) {
                    val itemView = holder.itemView ?: throw NullPointerException("rootView")
                    (itemView as ElvaToEveryoneIsBuyingView).productView.run {
                        refreshItem(changePosition)
                    }
                }
            }
        } else {
            super.convert(holder, item, payloads)
        }
    }

}
