/*
 * Feeds a banner carousel that seems to loop forever. When there are banners it reports
 * Int.MAX_VALUE items and maps each position back onto the list with a modulo. onCreateViewHolder
 * applies the optional ratio, side margins and FIT_XY scaling once per inflated view.
 * onBindViewHolder loads the image and attaches a BannerClickListener holding the raw position.
 * Clicks only act once carousel has been set, because the listener returns early while it is null.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.databinding.HolderHorizontalBannerImageBinding as ConstraintImageBinding
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.BannerModel
import com.pelnotro.loyalty.ui.custom.BannerCarousel

class BannerCarouselAdapter(
    val dimensionRatio: String?,
    val fitXY: Boolean?,
    val margin: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<BannerModel>()
    var carousel: BannerCarousel? = null

    override fun getItemCount(): Int {
        val size = items.size
        // With at least one banner the count is Int.MAX_VALUE, so the list never ends. An empty
        // list gives 0, which also keeps the modulo in onBindViewHolder from dividing by zero.
        return if(size == 0) 0
        else Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is BannerViewHolder) {
            // Raw positions wrap onto the real list: with 3 banners, position 7 shows banner 7 % 3
            // = 1.
            val index = position % items.size
            holder.binding.image.loadImage(items[index].image)
        }

        // The unwrapped position is passed on, and the listener applies the same modulo itself.
        holder.itemView.setOnClickListener(BannerClickListener(this,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_horizontal_banner_image, parent, false)

        val binding = ConstraintImageBinding.bind(view)
        val imageView = binding.image

        if(dimensionRatio.isNullOrEmpty().not()) {
            val imageParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Zero width and height let the constraint ratio, such as "16:9", set the image size.
            imageParams.height = 0
            imageParams.width = 0
            imageParams.dimensionRatio = dimensionRatio
            imageView.layoutParams = imageParams
        }

        if(margin > 0) {
            val imageParams =
                imageView.layoutParams as
                        ConstraintLayout.LayoutParams

            imageParams.marginStart = margin.toInt()
            imageParams.marginEnd = margin.toInt()
            imageView.layoutParams = imageParams
        }

        if(fitXY == true) {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        }

        return BannerViewHolder(binding)
    }

    inner class BannerViewHolder(val binding: ConstraintImageBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
