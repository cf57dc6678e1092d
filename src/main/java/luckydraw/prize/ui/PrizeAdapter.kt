/*
 * Shows lottery prizes in an endlessly wrapping RecyclerView list, loading each prize image and,
 * unless progressHidden is set, a circular ring showing surplus over inventory. setPrizes fills
 * the shared prizes list, and both bind paths map the adapter position back into it with modulo. A
 * full bind styles the ring, starts its animation and registers a pre-draw callback. A partial
 * bind carrying the START_ANIMATION payload only replays the ring animation.
 */
package luckydraw.prize.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelnotro.loyalty.databinding.HolderLuckyDrawPrizeBinding
import app.ui.helpers.ViewPreDrawListener
import app.ui.helpers.intDpToPx
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.setGone
import app.ui.helpers.setVisible

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.PrizeCountBgColor
import com.pelnotro.loyalty.ui.custom.CircleProgressView

class PrizeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Payload value that the payload-aware onBindViewHolder looks for, so that it replays only
         * the ring animation instead of doing a full bind.
         */
        const val START_ANIMATION = "START_ANIMATION"
    }

    // Endless carousel: any non-empty list reports a huge count and positions wrap around
    override fun getItemCount() = if (prizes.size == 0) 0 else Int.MAX_VALUE

    /**
     * Backing list shared by both bind overloads; getItemCount reads only whether it is empty.
     */
    val prizes = ArrayList<LotteryActivityDetailResponse.Prize>()

    /**
     * When true, full binds hide the ring and skip its styling and pre-draw callback; the payload
     * bind ignores this flag.
     */
    var progressHidden = false

    /** Replaces the shown prizes and rebinds the carousel. */
    fun setPrizes(list: List<LotteryActivityDetailResponse.Prize>) {
        prizes.clear()
        prizes.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_lucky_draw_prize, parent, false)
        return PrizeViewHolder(HolderLuckyDrawPrizeBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PrizeViewHolder

        // Positions wrap: with 3 prizes, position 7 binds prizes[1].
        val m = prizes[position % prizes.size].apply { logJson("bind , model :$this", holder) }

        with(holder.binding) {
            this.ivForeground.loadImage(m.image)

            val circleProgressView = this.viewCircleProgress
            if (progressHidden) {
                circleProgressView.setGone()
                // This return leaves onBindViewHolder itself, not just the with block, so nothing
                // below runs for this holder.
                return
            }

            // 处理 CircleProgressView
            val backgroundColor = if (m.prizeCountBgColorEnum == PrizeCountBgColor.Transparent.value) Color.TRANSPARENT else Color.WHITE
            // Color codes arrive without the leading '#', so a code such as "FF8800" is passed to
            // parseColor as "#FF8800".
            val trackColor = Color.parseColor("#${m.prizeBarBgColorCode}")
            val progressColor = Color.parseColor("#${m.prizeBarColorCode}")
            circleProgressView.configure(backgroundColor, trackColor, progressColor, circleProgressView.context.intDpToPx(10))
            PrizeViewHolder.bindProgress(circleProgressView, m)

            // A new pre-draw listener is added on every full bind of this view.
            val preDrawCallback = PrizePreDrawCallback(holder, m)
            circleProgressView.viewTreeObserver.addOnPreDrawListener(ViewPreDrawListener(circleProgressView, preDrawCallback))
            circleProgressView.setVisible(true)
        }
    }

    class PrizeViewHolder(val binding: HolderLuckyDrawPrizeBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun bindProgress(view: CircleProgressView,
                            prize: LotteryActivityDetailResponse.Prize) {
                // Progress is surplus divided by inventory, so 3 left of 10 gives 0.3; if either
                // value is null, the ring keeps its current state.
                val surplusCount = prize.surplusCount
                val inventory = prize.inventory
                if (surplusCount != null && inventory != null) {
                    val progress = surplusCount.toFloat() / inventory.toFloat()
                    // animateTo is resolved with CircleProgressView's companion as the receiver
                    // scope.
                    with(CircleProgressView) { view.animateTo(progress) }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int,
                                  payloads: MutableList<Any>) {

        holder as PrizeViewHolder

        // Any other payload, or none, falls back to super, which runs the full two-argument bind.
        if (payloads.contains(START_ANIMATION)) {
            val index = position % prizes.size
            val prize = prizes[index]
            PrizeViewHolder.bindProgress(holder.binding.viewCircleProgress, prize)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
