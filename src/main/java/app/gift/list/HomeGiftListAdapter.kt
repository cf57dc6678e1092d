/*
 * Binds GiftModel rows for the home list, following GiftListAdapter's flow but on the detail card
 * layout. Each bind fills the badge, image, capped count, favourite state, share checkbox and
 * quantity picker, then swaps the holder's sharing observer. One sharingMode LiveData drives every
 * row through HomeSharingStateObserver, which rescales the card and toggles the selection
 * controls. The companion sizes are global to all home rows.
 */
package app.gift.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.ClickableListAdapter
import app.binding.GiftCardDetailBinding
import app.gift.list.HomeGiftListAdapter.HomeGiftViewHolder
import app.homegift.HomeGiftActionClick
import app.paging.GiftDiffCallback
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel

class HomeGiftListAdapter(
    private val sharingMode: LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner
) : ClickableListAdapter<GiftModel, HomeGiftViewHolder>(
    GiftDiffCallback()
) {

    /**
     * Read into a local on each bind, so all actions created for a row share one listener value.
     */
    var listener: HomeGiftActionListener? = null

    companion object {
        var itemWidth = 0
        var itemHeight = 0
    }

    override fun onBindViewHolder(holder: HomeGiftViewHolder, position: Int) {
        // For a null item the row keeps whatever it last showed, and only the click listener is
        // bound.
        getItem(position)?.let { model ->
            val listener = listener

            holder.binding.giftTag.updateTag(model.badge)

            holder.binding.giftImage.let { iv ->
                (iv.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "300:167"
                iv.loadImage(model.image)
                iv.setOnClickAction(HomeGiftActionClick(1, listener, model))
            }

            holder.binding.moreText.setOnClickAction(HomeGiftImageClick(model, holder, listener))

            // Example: distributedCount 1200 shows "999+" and 7 shows "7", and the result is
            // formatted into gift_quantity_string.
            val countTask: () -> String = {
                if (model.distributedCount > 999) {
                    "999+"
                } else {
                    "${model.distributedCount}"
                }
            }

            holder.binding.giftQuantityText.text =
                String.format(
                    holder.itemView.context.getString(R.string.gift_quantity_string),
                    countTask()
                )

            holder.binding.favoriteIcon.let {
                if (model.isFavor) {
                    it.setImageResource(R.drawable.icon_liked)
                } else {
                    it.setImageResource(R.drawable.ic_bookmark)
                }
                it.setOnClickAction(GiftFavoriteToggleAlt(model, holder, listener))
            }

            val cbModeShare = holder.binding.shareCheckBox
            // Cleared before restoring isChecked from sendQty. Setting it with
            // HomeGiftCheckListener attached would report a share change and alter sendQty during
            // binding.
            cbModeShare.setOnCheckedChangeListener(null)
            cbModeShare.isChecked = model.sendQty > 0
            cbModeShare.setOnCheckedChangeListener(HomeGiftCheckListener(
                listener,
                model,
                model,
                holder
            ))

            val qpQuantity = holder.binding.quantityPicker

            qpQuantity.number = model.sendQty
            qpQuantity.updateText()
            qpQuantity.onNumberChangeListener = GiftQuantityListenerAlt(
                model,
                holder,
                listener
            )
            qpQuantity.limit = model.distributedCount

            // Sharing state change observer
            holder.sharingObserver?.let { sharingMode.removeObserver(it) }
            // Unregistering the old observer keeps one observer per holder. Otherwise a recycled
            // holder would react to each change once per past bind, some of those times with stale
            // models. The new observer receives the current value once the owner is started.
            val sharingObserver = HomeSharingStateObserver(holder, model)
            holder.sharingObserver = sharingObserver
            sharingMode.observe(lifecycleOwner, sharingObserver
            )

        }
        bindClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeGiftViewHolder {
        return HomeGiftViewHolder(
            GiftCardDetailBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_home_gift_list, parent, false)
            ), lifecycleOwner
        )
    }

    class HomeGiftViewHolder(
        val binding: GiftCardDetailBinding,
        val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds only HomeSharingStateObserver instances here, so the next bind can unregister the
         * previous one.
         */
        var sharingObserver: Observer<in Boolean>? = null
    }

    /**
     * Callbacks from home row controls. When the share box is unchecked, onSendQtyChanged carries
     * the quantity being cleared, not the new zero.
     */
    interface HomeGiftActionListener {
        fun onSendQtyChanged(model: GiftModel, quantity: Int)
        fun onSelectedChanged(model: GiftModel, isSelected: Boolean)
        fun onShareChanged(model: GiftModel, isSelected: Boolean)
        fun onImageClick(model: GiftModel)
        fun onFavorClick(model: GiftModel)
    }
}
