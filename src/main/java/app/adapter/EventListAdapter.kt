/*
 * Shows EventModel items in a list, with each row inflated from holder_event_list and bound
 * through EventItemBinding. Binding sets the badge tag, fixes the image's shape and loads its body
 * image. It then passes the holder to ClickableListAdapter's bindClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.ClickableListAdapter
import com.pelnotro.loyalty.databinding.EventItemBinding
import android.widget.ImageView
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.EventModel

class EventListAdapter(
        diffCallback: DiffUtil.ItemCallback<EventModel>) : ClickableListAdapter<EventModel, RecyclerView.ViewHolder>(diffCallback) {
    class EventViewHolder(val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.holder_event_list, parent, false
        )

        val binding = EventItemBinding.bind(view)

        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EventViewHolder

        val store = getItem(position)

        // When there is no item at this position, the row keeps its old content, but the click
        // binding below still runs.
        if (store != null)
            with(holder.binding) {
                eventTag.updateTag(store.badge)
                // Fixed aspect ratio for the event image
                ivEvent.run {
                    // ConstraintLayout reads this as width:height, so a 328 px wide image is 170
                    // px tall and a 656 px wide one is 340 px tall.
                    val newHW = "328:170"
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        dimensionRatio = newHW
                    }
                    // Resolves to the private two-argument loadImage below, which passes the call
                    // on to the ImageView extension.
                    loadImage(this, store.bodyImage)
                }
            }
        bindClickListener(holder)
    }

}

/** Loads the event image; see app.ui.helpers.loadImage. */
private fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)
