/*
 * Wraps a checkbox with a message, an icon and an optional reminder line. Taps on the whole row
 * and checkbox state changes are forwarded to separate listener classes that receive this view.
 * Callers register a CheckBoxListener with setListener and drive the look with showChecked or
 * showUnchecked.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.view.CheckBoxClickListener
import app.ui.view.DimmableCheckBoxListener
import com.pelnotro.loyalty.databinding.ViewDimmableCheckboxBinding

class DimmableCheckBoxView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    interface CheckBoxListener {
        fun onChecked()
        fun onUnchecked()
    }

    internal var listener: CheckBoxListener? = null

    val binding =
        ViewDimmableCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setOnClickListener(CheckBoxClickListener(this))

        binding.checkbox.setOnCheckedChangeListener(DimmableCheckBoxListener(this))
    }

    fun setListener(listener: CheckBoxListener) {
        this.listener = listener
    }

    /**
     * Setting isChecked fires the checked-change listener when the state actually changes. Both
     * show methods also re-enable the checkbox and restore full opacity on it, the message and the
     * icon.
     */
    fun showChecked() {
        binding.checkbox.isChecked = true
        binding.checkbox.isEnabled = true
        binding.checkbox.alpha = 1f
        binding.tvCheckboxMessage.alpha = 1f
        binding.ivIcon.alpha = 1f
    }

    fun showUnchecked() {
        binding.checkbox.isChecked = false
        binding.checkbox.isEnabled = true
        binding.checkbox.alpha = 1f
        binding.tvCheckboxMessage.alpha = 1f
        binding.ivIcon.alpha = 1f
    }

    fun setReminderText(text: String?) {
        val reminder = binding.tvReminder

        // Null or empty text hides the reminder entirely instead of showing a blank line.
        if (text.isNullOrEmpty()) {
            reminder.setGone()
            return
        }

        reminder.text = text
        reminder.showIfNotVisible()
    }

    companion object {
        const val STATE_NONE = 0
    }

}
