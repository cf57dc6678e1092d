/*
 * The page count and images come straight from [items], so changes to it appear only after a
 * RecyclerView notify call. onCreateViewHolder sets each holder's outline, description and
 * clickability once, since these depend only on constructor values. onBindViewHolder then only
 * loads the image of the banner at that position.
 */
package adapters

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.BannerModel

/** Pages of a horizontal banner: one image per banner, with rounded corners of [cornerRadius] px. */
class HorizontalBannerAdapter(
    private val title: String?,
    private val clickable: Boolean,
    private val cornerRadius: Float
) : RecyclerView.Adapter<HorizontalBannerAdapter.BannerHolder>() {

    val items = ArrayList<BannerModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_horizontal_banner_image, parent, false)
        val image = view.findViewById<ImageView>(R.id.image)
        // A radius of 0 or less leaves square corners.
        if (cornerRadius > 0) {
            image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The rectangle uses the view's size at the time the outline is asked for, so
                    // it matches the laid-out image.
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
            // Without this the outline would shape only shadows, not the drawn image.
            image.clipToOutline = true
        }
        image.contentDescription = title
        view.isClickable = clickable
        return BannerHolder(view, image)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        holder.image.loadImage(items[position].image)
    }

    class BannerHolder(view: View, val image: ImageView) : RecyclerView.ViewHolder(view)
}
