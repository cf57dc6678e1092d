/*
 * List adapter that renders pick-up info rows. Each item is cast to PickUpInfoModel. Redemption
 * items use one set of timeslot, shop and quantity strings and show the quantity; all other items
 * use lucky-draw strings and hide it. formatDate turns timestamps into day/month/year text.
 */
package app.callbacks2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import app.binding.TimeSlotBinding
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel
import java.text.SimpleDateFormat
import java.util.Locale

class PickUpInfoProvider : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_lucky_draw_pickup_info) {

  companion object {
    @JvmStatic
    fun formatDate(str: String?): String? {
      // SimpleDateFormat is not thread-safe, so a new one is built on each call.
      val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
      // Null or empty input returns null, which String.format then prints as the text "null".
      if (str.isNullOrEmpty()) return null
      // parse throws ParseException when the time part is missing, and it ignores any text after
      // the seconds.
      val date = input.parse(str)
      return date?.let {
        val output = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        output.format(it)
      }
    }
  }

  override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    return BaseViewHolder(
        TimeSlotBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.holder_lucky_draw_pickup_info,
                parent,
                false
            )
        ).rootView
    )
  }

  override fun convert(helper: BaseViewHolder, item: Any) {
    val info = item as GiftModel.PickUpInfoModel
    // The recycled item view is bound again for each item, so every field is set on every call.
    val binding = TimeSlotBinding.bind(helper.itemView)

    // A null isRedemption takes the lucky-draw branch.
    if (info.isRedemption == true) {
      with(binding.tvTimeSlot) {
        text = String.format(
            this@PickUpInfoProvider.context.getString(R.string.kakao_redeem_detail_timeslot),
            formatDate(info.redemptionFrom),
            formatDate(info.redemptionTo)
        )
      }
      with(binding.tvStore) {
        text = String.format(
            this@PickUpInfoProvider.context.getString(R.string.kakao_redeem_detail_shop),
            pickByLanguage(info.storeAddrEn, info.storeAddr)
        )
      }
      with(binding.tvQuantity) {
        text = String.format(
            this@PickUpInfoProvider.context.getString(R.string.kakao_redeem_detail_quantity),
            info.pickUpQty?.toString()
        )
        // The other branch hides this view, so a recycled holder has to be made visible again
        // here.
        this.showIfNotVisible()
      }
    } else {
      with(binding.tvTimeSlot) {
        text = String.format(
            this@PickUpInfoProvider.context.getString(R.string.luckyDraw_redeem_detail_timeslot),
            formatDate(info.redemptionFrom),
            formatDate(info.redemptionTo)
        )
      }
      with(binding.tvStore) {
        text = String.format(
            this@PickUpInfoProvider.context.getString(R.string.luckyDraw_redeem_detail_shop),
            pickByLanguage(info.storeAddrEn, info.storeAddr)
        )
      }
      binding.tvQuantity.setGone()
    }

  }
}
