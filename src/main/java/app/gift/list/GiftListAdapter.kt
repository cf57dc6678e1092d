/*
 * Binds GiftModel rows for a list that can switch into sharing mode. Each bind fills the badge,
 * image, capped count, favourite icon, share checkbox and quantity picker. It also attaches action
 * objects holding the model, holder and current listener. One sharingMode LiveData drives every
 * row, and each holder keeps at most one registered SharingStateObserver, which is replaced on
 * every bind. The companion sizes are shared by all rows and are written by that observer.
 */
package app.gift.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.ClickableListAdapter
import app.binding.GiftCardItemBinding
import app.callbacks2.GiftActionClick
import app.gift.list.GiftListAdapter.GiftViewHolder
import app.paging.GiftDiffCallback
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel

class GiftListAdapter(
    private val sharingMode: LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner
) : ClickableListAdapter<GiftModel, GiftViewHolder>(GiftDiffCallback()) {

    /**
     * Copied into a local on each bind, so every action built for a row captures the same listener
     * value.
     */
    var listener: GiftActionListener? = null

    companion object {
        var itemWidth = 0
        /**
         * Zero means not yet measured; SharingStateObserver stores the first non-zero card size
         * here and uses it to offset scaled cards.
         */
        var itemHeight = 0
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        // For a null item the row keeps whatever it last showed, and only the click listener is
        // bound.
        getItem(position)?.let { model ->
            val listener = listener

            holder.binding.giftTag.updateTag(model.badge)

            holder.binding.giftImage.let { iv ->
                (iv.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "300:167"
                iv.loadImage(model.image)
                iv.setOnClickAction(GiftActionClick(1, listener, model))
            }

            holder.binding.moreIcon.setOnClickAction(GiftImageClick(model, holder, listener))

            // Caps the shown count: 999 shows as "999", while 1000 or more shows as "999+".
            val countTask: () -> String = {
                if (model.distributedCount > 999) {
                    "999+"
                } else {
                    "${model.distributedCount}"
                }
            }

            holder.binding.quantityText.text =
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
                it.setOnClickAction(GiftFavoriteToggle(model, holder, listener))
            }


            val cbModeShare = holder.binding.shareCheckBox
            // The listener is removed before isChecked is restored from sendQty, so rebinding a
            // recycled row does not fire GiftCheckListener or change sendQty.
            cbModeShare.setOnCheckedChangeListener(null)
            cbModeShare.isChecked = model.sendQty > 0
            cbModeShare.setOnCheckedChangeListener(
                GiftCheckListener(
                    listener,
                    model,
                    model,
                    holder
                )
            )

            val qpQuantity = holder.binding.giftQuantityPicker

            qpQuantity.number = model.sendQty
            qpQuantity.updateText()
            qpQuantity.onNumberChangeListener =
                GiftQuantityListener(
                    model,
                    holder,
                    listener
                )
            qpQuantity.limit = model.distributedCount


            // Sharing state change observer
            holder.sharingObserver?.let { sharingMode.removeObserver(it) }
            // The old observer is unregistered first so a recycled holder is not also driven with
            // an older model. The new observer receives the current sharing value, if one is set,
            // once the lifecycle owner is started, so the row takes the present mode.
            holder.sharingObserver = SharingStateObserver(holder, model).also {
                sharingMode.observe(
                    lifecycleOwner,
                    it
                )
            }

        }
        bindClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return GiftViewHolder(
            GiftCardItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_gift_list, parent, false)
            ), lifecycleOwner
        )
    }

    class GiftViewHolder(
        val binding: GiftCardItemBinding,
        val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The observer currently registered on sharingMode for this holder, kept so the next bind
         * can remove it.
         */
        var sharingObserver: SharingStateObserver? = null
    }

    /**
     * Callbacks the row controls send to the screen; the action classes shown skip the call when
     * no listener is set.
     */
    interface GiftActionListener {
        fun onSendQtyChanged(model: GiftModel, quantity: Int)
        fun onSelectedChanged(model: GiftModel, isSelected: Boolean)
        fun onShareChanged(model: GiftModel, isSelected: Boolean)
        fun onImageClick(model: GiftModel)
        fun onFavorClick(model: GiftModel)
    }

}
