/*
 * Binds eGift template items for a festive gifting list. Each row shows the template image, a
 * title chosen by language, a rotating arrow, a play mark for video items and a select button.
 * Selection is single choice: selectedPosition is compared with each row's adapter position on
 * bind, and a SingleSelectCheckListener receives the adapter, the holder and the list-level
 * notSelectBtn. The companion extensions show or hide the image and play mark, and tapping the
 * arrow runs a VideoVisibilityAction. While firstPopUp is true, every bound row is shown expanded.
 */
package app.adapter

import android.view.View
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import com.pelnotro.loyalty.databinding.FestiveGiftingItemBinding
import android.animation.ObjectAnimator
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction

class FestiveElvaToShareAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_festive_elvato_share_item){
    var wasExpanded: Boolean = false
    var arrowsVisible : Boolean = false
    /**
     * -1 means that no row is selected, because no adapter position equals it.
     */
    var selectedPosition= -1
    var lastPosition= -2
    val items = ArrayList<Any>()
    var firstPopUp=true
    val animateArrows =true

    companion object {
        @JvmStatic
        fun  FestiveGiftingItemBinding.setExpanded(expanded: Boolean, isVideo: Boolean) {
            if(expanded) {
                ivFestiveGiftImage.visibility = View.VISIBLE
                ivArrow.animateRotation(0f, 180f)
                setVideoVisible(isVideo)
            } else {
                ivFestiveGiftImage.visibility = View.GONE
                ivArrow.animateRotation(180f, 0f)
            }
        }

        @JvmStatic
        fun FestiveGiftingItemBinding.setVideoVisible(expanded: Boolean) {
            if(expanded) {
                ivPlay.visibility = View.VISIBLE
            } else {
                ivPlay.visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, any: Any) {
        val item = any as GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem

        val binding = FestiveGiftingItemBinding.bind(holder.itemView)
        binding.setVideoVisible(item.isVideo)

        binding.ivFestiveGiftImage.loadImage(item.eGiftTemplateUrl)

        // When arrowsVisible is set, each bind opens the row the same way setExpanded(true) does.
        if(arrowsVisible) {
            val isVideo = item.isVideo
            if(animateArrows) {
                binding.setVideoVisible(isVideo)
                binding.ivArrow.animateRotation(0f, 180f)
                binding.ivFestiveGiftImage.visibility = View.VISIBLE
            } else {
                binding.ivFestiveGiftImage.visibility = View.GONE
                binding.ivArrow.animateRotation(180f, 0f)
            }
        }

        binding.tvTitle.text = pickByLanguage(item.titleEn, item.titleCn)

        binding.ivArrow.setOnClickAction(VideoVisibilityAction(binding,this,item))
        binding.selectBtn.setOnCheckedChangeListener(null) // Clear previous listener to avoid issues
        // Only the row at selectedPosition is checked, so the initial -1 leaves every row
        // unchecked.
        binding.selectBtn.setChecked(selectedPosition == holder.adapterPosition)
        // the "not selected" button lives outside the item, so it is looked up in the list view
        val notSelectBtn = recyclerViewOrNull?.findViewById<CompoundButton>(R.id.notSelectBtn)
        // notSelectBtn is null when the adapter is not attached to a RecyclerView or the view is
        // not found.
        binding.selectBtn.setOnCheckedChangeListener(
            SingleSelectCheckListener(this,notSelectBtn,holder)
        )


        if(firstPopUp) {
            binding.setExpanded(true, item.isVideo)
        }else{
            logJson("isFirstPopUp false", this)
        }
    }

}

/** Turns the view from [from] to [to] degrees. */
private fun View.animateRotation(from: Float, to: Float) {
    // The rotation always starts at from, so the arrow jumps there before animating, even if it is
    // already at to.
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).start()
}

/**
 * Exposes the item's isVideo() method as a property for the bindings above.
 */
private val GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem.isVideo: Boolean
    get() = isVideo()
