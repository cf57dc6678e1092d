package app.paging

import androidx.recyclerview.widget.DiffUtil
import com.pelnotro.loyalty.data.api.model.DrateTecModel

/**
 * Items match by ID. Contents count as equal when title, code and the balance shown agree.
 */
class DrateTecDiffCallback : DiffUtil.ItemCallback<DrateTecModel>() {
    override fun areContentsTheSame(oldItem: DrateTecModel, newItem: DrateTecModel): Boolean {
        return oldItem.title == newItem.title
                && oldItem.code == newItem.code
                && oldItem.balance == newItem.balance
    }

    override fun areItemsTheSame(oldItem: DrateTecModel, newItem: DrateTecModel): Boolean {
        return oldItem.ID == newItem.ID
    }
}
