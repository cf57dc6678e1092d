/*
 * Binds a share-summary row from a (title, quantity, image URL) triple and picks the icon by the
 * share type fixed at construction.
 */
package app.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ShareType

class NonMemberShareAdapter(private val shareType: Int) : BaseQuickAdapter<Triple<String, Int, String?>, BaseViewHolder>(R.layout.holder_non_member_share_item) {
    override fun convert(holder: BaseViewHolder, item: Triple<String, Int, String?>) {
        // GIFT always shows the fixed gift drawable. STAMP shows the fixed stamp drawable when the
        // URL is null or empty and otherwise loads the URL with radius 30. Any other type leaves
        // ivType as the holder last had it.
        item.third.run {
            if (shareType == ShareType.GIFT.type)
                holder.setImageResource(R.id.ivType, R.drawable.non_member_gift)
            else if (shareType == ShareType.STAMP.type)
                if (this == null || isEmpty())
                    holder.setImageResource(R.id.ivType, R.drawable.non_member_stamp)
                else
                    holder.getView<ImageView>(R.id.ivType)
                        .loadImage(this, imageRadius = 30)
        }
        holder.getView<ConstraintLayout>(R.id.clNonMember).apply {
            // Even positions use #FAFAFA and odd ones white.
            if (holder.adapterPosition % 2 == 0)
                setBackgroundColor(Color.parseColor("#FAFAFA"))
            else
                setBackgroundColor(Color.WHITE)
        }

        holder.setText(R.id.tvTitle, item.first)

        holder.setText(R.id.tvQuantity, "x${item.second.toInt()}")

    }


}
