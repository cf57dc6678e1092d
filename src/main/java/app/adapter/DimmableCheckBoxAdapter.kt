/*
 * Binds DimmableCheckBoxModel items into DimmableCheckBoxView rows and tracks the one selected
 * model. A DimmableCheckBoxListener attached to each row updates selectedModel and calls
 * onItemChecked. Each rebind draws a row checked only when it equals selectedModel.
 */
package app.adapter

import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView

class DimmableCheckBoxAdapter<T>(val onItemChecked: ((item: DimmableCheckBoxModel<T>?) -> Unit)?)
    : com.chad.library.adapter.base.BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_dimmable_checkbox) {
    var selectedModel: DimmableCheckBoxModel<T>? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as DimmableCheckBoxModel<T>
        with(holder.itemView as DimmableCheckBoxView) {
            with(binding) {
                // A message takes priority over an icon. With neither, the text and icon keep
                // whatever visibility the recycled view had.
                if (item.message != null) {
                    val textView = tvCheckboxMessage;
                    val imageView = ivIcon
                    imageView.setGone()
                    textView.showIfNotVisible()
                    textView.text = item.message
                } else if (item.icon != null) {
                    val imageView = ivIcon;
                    val textView = tvCheckboxMessage
                    textView.setGone()
                    imageView.showIfNotVisible()
                    imageView.setImageDrawable(context.getDrawable(item.icon))
                }
                // Falls back to circle_k_red when the model gives no reminder colour.
                tvReminder.setTextColor(item.reminderTextColor ?: context.getColor(R.color.circle_k_red))
            }

            setReminderText(item.reminder)

            // Dimmed rows get a disabled checkbox and half-transparent content, and they skip the
            // selection check.
            if (item.dimmed) {
                binding.run {
                    checkbox.isEnabled = false
                    tvCheckboxMessage.alpha = 0.5f
                    ivIcon.alpha = 0.5f
                }
            } else {
                // The comparison uses the model's equals, so a different instance that equals
                // selectedModel is also drawn checked.
                if (selectedModel == item) showChecked()
                else showUnchecked()
            }

            setListener(DimmableCheckBoxListener(this@DimmableCheckBoxAdapter, item))
        }
    }

}
