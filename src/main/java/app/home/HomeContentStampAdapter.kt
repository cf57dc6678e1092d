/*
 * Lists stamp cards built from DrateTecModel items, each at the fixed itemWidth set in
 * onCreateViewHolder. convert gives the stamp view the lifecycle scope and then fills it from the
 * item's image, punch image, punch quantity and balance flag. Taps on the card root go to
 * itemClickListener.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import app.binding.StampContentBinding
import app.ui.helpers.setOnClickAction
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.DrateTecModel

class HomeContentStampAdapter @JvmOverloads constructor(
    private val itemWidth: Int,
    private val lifecycleScope: LifecycleCoroutineScope
) : BaseQuickAdapter<DrateTecModel, BaseViewHolder>(R.layout.holder_home_content_stamp_item) {
    /**
     * Invoked with holder.adapterPosition read when the card is tapped; it stays null until a
     * caller sets it, and taps are then ignored.
     */
    var itemClickListener: Function1<Int, Unit>? = null

    override fun convert(holder: BaseViewHolder, item: DrateTecModel) {
        val binding = StampContentBinding.bind(holder.itemView)
        val stampView = binding.stampView
        // The scope is handed to the stamp view on every bind, recycled holders included, before
        // initStamp runs.
        stampView.setLifecycleScope(this.lifecycleScope)
        stampView.initStamp(item.image, item.punchImage, item.punchQty, item.balanceShowOnCard)
        binding.root.setOnClickAction { itemClickListener?.invoke(holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = StampContentBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.holder_home_content_stamp_item, parent, false)
        )
        val contentLayout = binding.contentLayout
        val layoutParams: ViewGroup.LayoutParams? = contentLayout.layoutParams
        // Without layout params the fixed width cannot be applied, so holder creation throws.
        if (layoutParams == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        }
        layoutParams.width = this.itemWidth
        contentLayout.layoutParams = layoutParams
        return BaseViewHolder(binding.root)
    }
}
