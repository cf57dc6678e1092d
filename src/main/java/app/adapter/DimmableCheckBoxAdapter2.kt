/*
 * Shows a list of reason rows, each a DimmableCheckBoxView labeled with the item's message, and
 * tracks the chosen ones in checkedItems. Each bind redraws the checked state from that list and
 * installs a fresh DimmableCheckBoxListener2, which adds and removes items. Only the row whose
 * message equals the account_delete_question_one_option_eight string shows a free text field. That
 * field's text reaches the caller through onReasonChanged, and its checked state through
 * onCheckedChanged.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import com.pelnotro.loyalty.databinding.HolderDimmableCheckboxNewBinding as DimmableEditBinding
import app.ui.helpers.gone
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewDimmableCheckboxBinding

class DimmableCheckBoxAdapter2<T>(val onReasonChanged: (String) -> Unit,
    val onCheckedChanged: (Boolean) -> Unit
): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_dimmable_checkbox_new)
{
    /**
     * The listeners add to this list on check and remove on uncheck. Binding reads it so that
     * recycled rows show the right state.
     */
    val checkedItems = ArrayList<CheckBoxModel<T>>()

    @Suppress("UNCHECKED_CAST")
    override fun convert(
        holder: BaseViewHolder,
        any: Any,
    ) {
        val item = any as CheckBoxModel<T>
        val message = item.message

        val binding = DimmableEditBinding.bind(holder.itemView)

        // The message is compared with the localized string, so it matches in whichever language
        // is active.
        if (message == binding.editText.context.getString(R.string.account_delete_question_one_option_eight)) {
            binding.editText.visibility = View.VISIBLE
        } else {
            binding.editText.visibility = View.GONE
        }

        binding.checkBox.findViewById<TextView>(R.id.tv_checkbox_message).textSize = 18f
        message?.also {

            binding.checkBox.binding.also { holder ->

                holder.icon.gone()

                holder.message.also {

                    it.showIfNotVisible()
                    it.text = message

                }
            }
        }

        // The reminder text and checked state are reset on every bind because a recycled view may
        // still show another item's state.
        binding.checkBox.setReminderText(null)
        when (checkedItems.contains(item)) {
            true -> binding.checkBox.showChecked()
            false -> binding.checkBox.showUnchecked()
        }

        // The casts to Any let every row share one listener type. The listener captures this row's
        // item and binding.
        binding.checkBox.setListener(
            DimmableCheckBoxListener2(
                item as CheckBoxModel<Any>,
                this as DimmableCheckBoxAdapter2<Any>,
                binding.checkBox,
                binding
            )
        )
    }
}

/** The check box row's icon and message views. */
private val ViewDimmableCheckboxBinding.icon get() = ivIcon
private val ViewDimmableCheckboxBinding.message get() = tvCheckboxMessage
