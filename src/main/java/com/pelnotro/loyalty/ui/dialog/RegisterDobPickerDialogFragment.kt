/*
 * Presents a non-cancelable month and day picker and reports the choice to an optional
 * DobPickerListener. The month wheel is filled once with twelve labels, and each month change
 * rebuilds the day wheel through updateDayPicker. Values in args and in the listener are 1-based,
 * while both NumberPickers use 0-based indexes. Labels are English only when the stored language
 * parses to Language.EN; otherwise they are numbered with a suffix, including when no language is
 * stored.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.navigation.fragment.navArgs
import app.base.FullscreenBlurDialogFragment
import app.base.JsonHelper.fromJson as toDataClass
import app.callbacks.RegisterDobPickerDialogFragmentArgs
import app.download.LanguageStore
import app.ui.helpers.logJson
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setRoundedBackground
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.DialogRegisterDobPickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RegisterDobPickerDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_register_dob_picker) {

    public val binding by viewBindingOf(DialogRegisterDobPickerBinding::bind)
    private val args by navArgs<RegisterDobPickerDialogFragmentArgs>()
    var dateListener: DobPickerListener? = null

    override fun createBackgroundDrawable() {
        setRoundedBackground(binding.clContent, 15)

        binding.llContainer.setOnClickAction({ dismiss() })

        val monthPicker = binding.pickerMonth
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        val monthValues = mutableListOf<String>()
        val calendar = Calendar.getInstance()

        // The day is set to 1 before the month so that a current date such as the 31st cannot roll
        // a shorter month into the next one when the label is formatted.
        for (i in 1..12) {
            val langPrefs = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { toDataClass(Language::class.java, it) }

            when (langPrefs) {
                Language.EN -> {
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.set(Calendar.MONTH, i - 1)
                    val displayFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
                    monthValues.add(displayFormat.format(calendar.time))
                }
                else -> {
                    val chineseMonth = "%d月".format(i)
                    monthValues.add(chineseMonth)
                }
            }
        }

        monthPicker.displayedValues = monthValues.toTypedArray()
        monthPicker.wrapSelectorWheel = false

        monthPicker.setOnValueChangedListener { _, _, newVal ->
            updateDayPicker(newVal)
        }

        // A month of -1 means no preset, and the day wheel is then built for January.
        if (args.month != -1) {
            binding.pickerMonth.value = args.month - 1
            updateDayPicker(args.month - 1)
        } else {
            updateDayPicker(0)
        }
        // The day is applied only after updateDayPicker has set the range, because NumberPicker
        // clamps a value to its current min and max.
        if (args.day != -1) {
            binding.pickerDay.value = args.day - 1
        }

        isCancelable = false
    }

    override fun getGravity() {
        binding.tvCancel.setOnClickAction({
            dateListener?.onCancel()
            dismiss()
        })

        // Indexes are shifted back to 1-based numbers, so month index 1 and day index 28 report
        // onDateSelected(2, 29). With a null listener the dialog still dismisses.
        binding.tvConfirm.setOnClickAction({
            val month = binding.pickerMonth.value + 1
            val day = binding.pickerDay.value + 1

            dateListener?.onDateSelected(month, day)
            dismiss()
        })
    }

    /**
     * Builds the day labels for a 0-based month index. The fixed leap year 2020 gives February 29
     * days, so 29 February stays selectable.
     */
    fun updateDayPicker(monthIndex: Int) {
        val dayValues = mutableListOf<String>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, 2020)
        calendar.set(Calendar.MONTH, monthIndex)
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        for (i in 1..maxDays) {
            val langPrefs = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { toDataClass(Language::class.java, it) }

            when (langPrefs) {
                Language.EN -> {
                    dayValues.add(i.toString())
                }
                else -> {
                    dayValues.add("%d日".format(i))
                }
            }
        }

        logJson("dayList : $dayValues", this)

        binding.pickerDay.apply {
            // The labels are cleared before the range changes, so the old, shorter array is never
            // paired with a larger range, such as going from 29 to 31 days. Lowering maxValue
            // clamps the selected day, so day 31 becomes 30 when April is chosen.
            displayedValues = null
            minValue = 0
            maxValue = dayValues.size - 1
            displayedValues = dayValues.toTypedArray()
            wrapSelectorWheel = false

            setOnValueChangedListener { _, _, _ -> }
        }
    }

    interface DobPickerListener {
        fun onDateSelected(month: Int, day: Int)
        fun onCancel()
    }
}
