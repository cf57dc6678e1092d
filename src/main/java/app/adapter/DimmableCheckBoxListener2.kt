/*
 * Reacts to one reason row's check box. Checking adds the reason to the adapter's checkedItems,
 * and unchecking removes it. For the free text reason, checking enables and focuses the text field
 * and attaches a ReasonTextWatcher, so typing reaches onReasonChanged. Unchecking that reason
 * clears its text, reports an empty reason and disables the field.
 */
package app.adapter

import com.pelnotro.loyalty.databinding.HolderDimmableCheckboxNewBinding as DimmableEditBinding
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView

class DimmableCheckBoxListener2(
    val reason: CheckBoxModel<Any>,
    val adapter: DimmableCheckBoxAdapter2<Any>,
    val checkBox: DimmableCheckBoxView,
    val binding: DimmableEditBinding,

) : DimmableCheckBoxView.CheckBoxListener {

    override fun onChecked() {

        logJson(
            ("DimmableCheckBoxAdapter onCheck , item : " + reason.message), this
        )

        adapter.checkedItems.add(reason)

        if (reason.message == checkBox.context.getString(R.string.account_delete_question_one_option_eight)) {

            binding.editText.also {

                // Kept on the field, so a listener made by a later bind also finds it.
                (it.tag as? ReasonTextWatcher)?.let(it::removeTextChangedListener)
                // Removing the previous watcher first leaves a single one on the field, so each
                // edit is reported once and not once per check.
                it.tag = ReasonTextWatcher(adapter).also(it::addTextChangedListener)
                adapter.onCheckedChanged(true)
                it.isEnabled = true
                it.requestFocus()

            }

        }
    }

    override fun onUnchecked() {

        val checkedItems = adapter.checkedItems

        // Only a reason that is currently checked is handled, so an uncheck without a prior check
        // does nothing.
        if(checkedItems.contains(reason)){

            logJson(
                ("DimmableCheckBoxAdapter onUnCheck , item : " + checkedItems), this
            )

            checkedItems.remove(reason)

            if (reason.message == checkBox.context.getString(R.string.account_delete_question_one_option_eight)) {

                binding.editText.also {

                    // The watcher stays attached, so the setText("") below also sends an empty
                    // reason through it.
                    adapter.onReasonChanged("")
                    adapter.onCheckedChanged(false)
                    it.setText("")
                    it.isEnabled = false
                    it.clearFocus()

                }

            }

        }

    }

}
