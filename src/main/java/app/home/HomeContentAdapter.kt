/*
 * Binds the home screen's content sections, one card per section, taking the layout from each
 * section's item type: 1 is the banner carousel, 3 the stamp list, and 2, 4 and 5 share the
 * image-section layout. convert dispatches on the section's subtype, and bindImageListSection
 * fills the shared image layout for promotions, gifts and events. The stamp and image paths both
 * call bindHeader, which uses the same numbers 2 to 5 for the title and the header click. A tap
 * position indexes the section's own list and becomes a NavigationManager call.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.download.LinkRouter
import app.download.NavigationManager
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.applyLeftRoundedBackground
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setupRecyclerView
import app.viewmodel.HomeViewModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.HomeContentSection
import com.pelnotro.loyalty.ui.custom.home.AutoScrollBannerView
import com.pelnotro.loyalty.ui.custom.home.HomeContentHeaderView
import com.pelnotro.loyalty.ui.custom.home.HomeContentImageListView
import com.pelnotro.loyalty.ui.custom.home.HomeContentStampListView
import com.google.android.material.card.MaterialCardView

class HomeContentAdapter @JvmOverloads constructor(
    val lifecycleOwner: LifecycleOwner,
    val lifecycleScope: LifecycleCoroutineScope,
    val viewModel: HomeViewModel
) : BaseMultiItemQuickAdapter<HomeContentSection, BaseViewHolder>(null) {
    /**
     * Has no entry for type 1, the banner, which never reaches bindHeader.
     */
    val headerTitles: Map<Int, Int>

    init {
        addItemType(1, R.layout.holder_home_content_banner_section)
        addItemType(2, R.layout.holder_home_content_image_section)
        addItemType(3, R.layout.holder_home_content_stamp_section)
        addItemType(4, R.layout.holder_home_content_image_section)
        addItemType(5, R.layout.holder_home_content_image_section)
        headerTitles = mapOf(
            2 to R.string.home_header_promos,
            3 to R.string.home_header_estamps,
            4 to R.string.home_header_gift,
            5 to R.string.home_header_event
        )
    }

    /**
     * Each branch handles one subtype and returns, so a section matching none of the five checks
     * is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: HomeContentSection) {
        if (item is HomeContentSection.BannerSection) {
            val bannerView = holder.itemView as AutoScrollBannerView
            val banners = item.banners
            bannerView.setupBanner(banners, AutoScrollBannerAdapter(), lifecycleOwner, 0.8f)
            // position indexes item.banners as captured at bind time; for example, a banner whose
            // category id and product id both pass LinkRouter.hasValue opens only the category's
            // product list.
            bannerView.setOnItemClickListener { position ->
                val bannerModel = banners[position].data
                val linkRouter = viewModel.linkRouter
                val categoryId = bannerModel.landToCategoryId
                val productId = bannerModel.landToProductId
                val brandId = bannerModel.landToBrandId
                val redirectUrl = bannerModel.redirectUrl
                // Category wins over product; a valid brand id suppresses the redirect URL
                if (LinkRouter.hasValue(categoryId)) {
                    // The null check after hasValue lets the id be passed as non-null.
                    if (categoryId != null) {
                        NavigationManager.toElvaToCategoryProducts(categoryId, -1)
                    }
                } else if (LinkRouter.hasValue(productId)) {
                    if (productId != null) {
                        NavigationManager.toElvaToProductDetail(productId, -1)
                    }
                } else if (!LinkRouter.hasValue(brandId) && !redirectUrl.isNullOrEmpty()) {
                    // Reached only when neither the category id nor the product id passes
                    // hasValue; a null linkRouter on the view model drops the tap.
                    linkRouter?.handleUrl(redirectUrl)
                }
            }
            return
        }
        if (item is HomeContentSection.PromotionSection) {
            bindImageListSection(holder, item, 2)
            return
        }
        if (item is HomeContentSection.StampSection) {
            val itemView = holder.itemView
            val cardView = itemView as MaterialCardView
            // Id of the view whose lookup failed, reported in the exception below
            var missingViewId = R.id.view_header
            // Each successful lookup moves missingViewId to the next view, so if the header is
            // found but the stamp list is not, the exception names view_stamp_list.
            val headerView = ViewBindings.findChildViewById<HomeContentHeaderView>(itemView, R.id.view_header)
            if (headerView != null) {
                missingViewId = R.id.view_stamp_list
                val stampListView = ViewBindings.findChildViewById<HomeContentStampListView>(itemView, R.id.view_stamp_list)
                if (stampListView != null) {
                    cardView.applyLeftRoundedBackground()
                    bindHeader(headerView, 3)
                    // A new HomeContentStampAdapter is built on each bind, sized by the list
                    // view's itemWidth and given the lifecycle scope for its stamp views.
                    stampListView.adapter = HomeContentStampAdapter(stampListView.itemWidth, lifecycleScope)
                    val stampBinding = stampListView.binding
                    // Keeps this inner list out of nested scrolling with the outer home list.
                    stampBinding.recyclerView.isNestedScrollingEnabled = false
                    val recyclerView = stampBinding.recyclerView
                    // Clears decorations left by an earlier bind of this recycled card, so the one
                    // spacing decoration passed below does not pile up across rebinds.
                    while (recyclerView.itemDecorationCount > 0) {
                        recyclerView.removeItemDecorationAt(0)
                    }
                    val spacing = EdgeSpacingItemDecoration.SpacingBuilder(stampListView.context, 0, 10, 0, 22, 10)
                    recyclerView.setupRecyclerView(
                        stampListView.adapter,
                        0,
                        listOf<RecyclerView.ItemDecoration>(EdgeSpacingItemDecoration(spacing))
                    )
                    // Tap positions below index item.stamps directly, so this list must keep the
                    // same order and length.
                    stampListView.adapter.setList(item.stamps.toList())
                    stampListView.setOnItemClickListener { position ->
                        val stamp = item.stamps[position]
                        NavigationManager.toDrateTecDetail(stamp.ID)
                    }
                    return
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingViewId))
        }
        if (item is HomeContentSection.GiftSection) {
            bindImageListSection(holder, item, 4)
            return
        }
        if (item is HomeContentSection.EventSection) {
            bindImageListSection(holder, item, 5)
        }
    }

    /**
     * sectionType picks the header title and how a tap is routed, and must match the section's
     * subtype (2 promotion, 4 gift, 5 event); otherwise the as? casts below yield null and taps do
     * nothing.
     */
    fun bindImageListSection(holder: BaseViewHolder, section: HomeContentSection, sectionType: Int) {
        val itemView = holder.itemView
        val cardView = itemView as MaterialCardView
        // Id of the view whose lookup failed, reported in the exception below
        var missingViewId = R.id.view_auto_scroll_banner
        // Lookups run in the order auto-scroll banner, header, image list, and the exception names
        // the first one not found.
        if (ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.view_auto_scroll_banner) != null) {
            missingViewId = R.id.view_header
            val headerView = ViewBindings.findChildViewById<HomeContentHeaderView>(itemView, R.id.view_header)
            if (headerView != null) {
                missingViewId = R.id.view_image_list
                val imageListView = ViewBindings.findChildViewById<HomeContentImageListView>(itemView, R.id.view_image_list)
                if (imageListView != null) {
                    cardView.applyLeftRoundedBackground()
                    bindHeader(headerView, sectionType)
                    // A null URL becomes an empty string rather than being dropped, so the list
                    // keeps one entry per promotion, gift or activity and a tap position finds the
                    // matching element; any other section gives an empty list.
                    val images: Collection<String> = if (section is HomeContentSection.PromotionSection) {
                        section.promotions.map { it.homePageBanner ?: "" }
                    } else if (section is HomeContentSection.GiftSection) {
                        section.gifts.map { it.image ?: "" }
                    } else if (section is HomeContentSection.EventSection) {
                        section.activities.map { it.homePageBanner ?: "" }
                    } else {
                        emptyList()
                    }
                    imageListView.adapter.setList(images.toList())
                    // For example, tapping position 1 in a gift section opens the detail of
                    // gifts[1] using its giftType and mainID.
                    imageListView.setOnItemClickListener { position ->
                        if (sectionType == 2) {
                            val promotionSection = section as? HomeContentSection.PromotionSection
                            if (promotionSection != null) {
                                val promotion = promotionSection.promotions[position]
                                NavigationManager.toPromoDetail(promotion.ID)
                            }
                        } else if (sectionType == 4) {
                            val giftSection = section as? HomeContentSection.GiftSection
                            if (giftSection != null) {
                                val gift = giftSection.gifts[position]
                                NavigationManager.toGiftDetail(gift.giftType, gift.mainID)
                            }
                        } else if (sectionType == 5) {
                            val eventSection = section as? HomeContentSection.EventSection
                            if (eventSection != null) {
                                val event = eventSection.activities[position]
                                NavigationManager.toEventActivity(event.ID, event.activityKind)
                            }
                        }
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingViewId))
    }

    fun bindHeader(headerView: HomeContentHeaderView, sectionType: Int) {
        val context = headerView.context
        // The header click goes to a SectionHeaderClickListener given this adapter and the section
        // type.
        headerView.setTitle(context.getString(headerTitles[sectionType] ?: 0))
        headerView.binding.header.setOnClickAction(SectionHeaderClickListener(this, sectionType))
    }
}
