/*
 * Binds each DrateTecModel to a stamp card and wires the card's controls to the shared
 * DrateTecActionListener. Each bind first detaches the observers left by the holder's previous
 * model. It then attaches click actions, the checkbox listener and the quantity listener. Finally
 * it registers two LiveData observers with the fragment as owner: StampSharingObserver for sharing
 * mode and ShareStateObserver for login state. The removal lambda for those observers is kept on
 * the holder, so a rebind or onViewRecycled can detach them before the card shows another model.
 * The companion's card size is filled in by StampSharingObserver.
 */
package app.gift.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.base.ClickableListAdapter
import app.binding.StampCardBinding
import app.callbacks2.ActionCallback
import app.download.SessionState
import app.paging.DrateTecDiffCallback
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.setInvisible
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

class DrateTecListAdapter(
    sharingMode: MutableLiveData<Boolean>,
    private val fragment: DrateTecListFragment
) : ClickableListAdapter<DrateTecModel, DrateTecListAdapter.StampViewHolder>(DrateTecDiffCallback()) {

    var actionListener: DrateTecActionListener? = null

    /**
     * The adapter only observes sharing mode, so the mutable constructor argument is kept behind a
     * read-only LiveData type.
     */
    private val sharingMode: LiveData<Boolean> = sharingMode

    /**
     * The view is inflated with attachToRoot set to false because RecyclerView adds the item view
     * to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StampViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_dratetec_list, parent, false)
        val binding = StampCardBinding.bind(itemView)
        return StampViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StampViewHolder, position: Int) {
        // Without this step, observers from the previous model would keep rewriting this recycled
        // card with stale data whenever sharing mode or login state changes.
        holder.removeObservers?.invoke()
        holder.removeObservers = null
        val currentList = getItem(position)
        // A null item skips all binding below, but bindClickListener still runs.
        currentList?.apply {
            holder.binding.apply {
                stampTag.updateTag(currentList.badge)

                if (!punchImage.isNullOrEmpty()) {
                    val placeholder =
                        holder.itemView.findViewById<ImageView>(R.id.iv_stamp_punch)
                    placeholder.loadImage(punchImage, false)
                }
                viewStamp.apply {
                    // The fragment's scope is set before initStamp; the jobs kept in
                    // viewStamp.stamps are cancelled and cleared in onViewRecycled.
                    setLifecycleScope(fragment.lifecycleScope)
                    initStamp(
                        image, punchImage, punchQty, balanceShowOnCard
                    )
                }

                viewStamp setOnClickAction StampRemoveCallback(
                    actionListener,
                    currentList
                )

                tvMore setOnClickAction ActionCallback(1, holder, currentList)

                // The login state is read once here; later changes reach this card through the
                // ShareStateObserver registered below.
                holder.bindLikeButton(currentList, actionListener, SessionState.isLoggedIn())

                tvStampQty.text = String.format(
                    holder.itemView.context.getString(R.string.gift_quantity), currentList.balance
                )
                // The same model is passed as both the stamp model and the selected model, so the
                // checkbox reads and writes sendQty on this item.
                cbShare.setOnCheckedChangeListener(
                    StampCheckedListener(
                        actionListener, currentList, currentList, holder
                    )
                )
                numberPicker.onNumberChangeListener =
                    StampQuantityListener(
                        actionListener,
                        currentList,
                        holder
                    )
                // The picker's upper bound is the item's balance, so a stamp with balance 3 cannot
                // be set above 3.
                numberPicker.limit = currentList.balance

                // Both observers take the fragment as owner; each bind or recycle removes the
                // ones added for the holder's previous model.
                val sharingObserver = StampSharingObserver(
                    holder,
                    currentList
                )
                // LiveData delivers its current value once the fragment is started, so the sharing
                // layout is applied right after binding as well as on each later change.
                sharingMode.observe(
                    fragment,
                    sharingObserver
                )

                val stateObserver = ShareStateObserver(
                    holder,
                    currentList, this@DrateTecListAdapter
                )
                SessionState.loggedInState.observe(
                    fragment,
                    stateObserver
                )
                // Both removals are captured together so that one call detaches exactly the
                // observers added by this bind.
                holder.removeObservers = {
                    sharingMode.removeObserver(sharingObserver)
                    SessionState.loggedInState.removeObserver(stateObserver)
                }
            }

        }
        bindClickListener(holder)
    }

    /**
     * Recycling detaches the observers and cancels the stamp jobs; clearing the list ensures the
     * next bind starts with no leftover jobs.
     */
    override fun onViewRecycled(holder: StampViewHolder) {
        super.onViewRecycled(holder)
        logJson("StampView onViewRecycled", this)
        holder.removeObservers?.invoke()
        holder.removeObservers = null
        holder.binding.viewStamp.apply {
            stamps.forEach { job ->
                job.cancel()
            }
            stamps.clear()
        }
    }

    // 整張卡
    inner class StampViewHolder(
        val binding: StampCardBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * This is null while no observers are registered for the holder; it is set at the end of
         * each non-null bind and reset on rebind or recycle.
         */
        var removeObservers: (() -> Unit)? = null

        /**
         * For a logged-in user, this shows the heart with the liked or unliked icon and attaches
         * the toggle action; otherwise the heart is hidden. ShareStateObserver calls it again when
         * the login state changes.
         */
        fun bindLikeButton(
            stampModel: DrateTecModel,
            listener: DrateTecActionListener?,
            isLoggedIn: Boolean
        ) {
            with(binding) {
                if (isLoggedIn) {
                    // 會員才顯示愛心
                    ivMyFav.showIfNotVisible()
                    if (stampModel.isFavorite)
                        ivMyFav.setImageResource(R.drawable.icon_liked)
                    else
                        ivMyFav.setImageResource(R.drawable.icon_like)

                    // 點選愛心
                    ivMyFav setOnClickAction
                            StampFavoriteToggle(
                                stampModel,
                                this@StampViewHolder,
                                listener
                            )
                } else {
                    ivMyFav.setInvisible()
                }
            }
        }
    }

    interface DrateTecActionListener {
        fun onSelectionChanged(model: DrateTecModel, isSelected: Boolean)

        /** The favourite flag of the stamp was switched to isFavorite. */
        fun onShareChanged(model: DrateTecModel, isFavorite: Boolean)

        /**
         * StampCheckedListener calls this with 1 when a box is checked while sendQty is 0, and
         * with the current sendQty when a box is unchecked.
         */
        fun onQuantityChanged(model: DrateTecModel, quantity: Int)

        /** The stamp image was tapped. */
        fun onFavoriteToggled(model: DrateTecModel)
    }

    companion object {
        /**
         * A value of 0 means the size has not been captured yet. The companion is shared by every
         * adapter instance, so StampSharingObserver records the first non-zero card size only
         * once.
         */
        var cardWidth = 0
        var cardHeight = 0
    }
}
