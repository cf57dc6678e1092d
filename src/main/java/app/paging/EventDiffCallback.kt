/*
 * Tells DiffUtil that two events are the same item when their IDs are equal, and that its shown
 * content is unchanged when title, body image and activity type are equal.
 */
package app.paging

import androidx.recyclerview.widget.DiffUtil
import com.pelnotro.loyalty.data.api.model.EventModel

class EventDiffCallback : DiffUtil.ItemCallback<EventModel>() {
    override fun areContentsTheSame(oldItem: EventModel, newItem: EventModel): Boolean {
        return oldItem.title == newItem.title
                && oldItem.bodyImage == newItem.bodyImage
                && oldItem.activityType == newItem.activityType
    }

    override fun areItemsTheSame(oldItem: EventModel, newItem: EventModel): Boolean {
        return oldItem.ID == newItem.ID
    }
}
