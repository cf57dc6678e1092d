/*
 * Shows a bottom-sheet calendar for picking one day, with its range, starting day and disabled
 * days taken from navigation arguments. onCreateDialog attaches a show listener. onViewCreated
 * configures the calendar and installs a day-click listener from an overridable factory, and a
 * range update is posted to run after that setup. Subclasses can change the starting date through
 * dateArgument and the click handling through createDayClickListener, and can add to disabledDates
 * before the view is built.
 */
package com.pelnotro.loyalty.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.callbacks.FragmentDataSupplier
import app.callbacks2.DeferredAction
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogBottomCalendarBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callbacks.BottomPickDateDialogFragmentArgs
import app.callbacks.BottomPickDateShowListener
import app.callbacks.DatePickedListener
import app.callbacks.DatePickerRangeUpdater
import app.ui.helpers.logMessage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import java.util.Calendar

@Suppress("EmptyFunctionBlock")
open class BottomPickDateDialogFragment : BottomSheetDialogFragment() {

    val binding by viewBindingOf(DialogBottomCalendarBinding::bind)

    private val viewModel: BottomPickDateDialogFragmentArgs by navArgs()

    /**
     * The cast relies on the superclass returning a BottomSheetDialog, which
     * BottomSheetDialogFragment does; the listener gets both the dialog and this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
                setOnShowListener(
                        BottomPickDateShowListener(
                                this,
                                this@BottomPickDateDialogFragment
                        )
                )
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Rounded_BottomSheetDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_bottom_calendar, container, false)

    private var dateSelectionHelper: DeferredAction? = null

    /**
     * Read once from the arguments; without disabledDates no days are disabled. Subclasses may add
     * days to it.
     */
    val disabledDates: MutableList<String> by lazy {
        // Copied into a new mutable list, so additions here never touch the argument value.
        args.disabledDates?.toMutableList() ?: mutableListOf()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dateSelectionHelper?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations =
                R.style.DialogSlideAnimation
        binding.ivClose.setOnClickAction { FragmentDataSupplier(this, 0).invoke() }
        val calendarTitle: String? = args.title
        // Setting the title only when present leaves the layout's own text otherwise; showTitle
        // decides visibility separately.
        if (calendarTitle != null) {
            binding.tvTitle.text = calendarTitle
        }
        binding.tvTitle.setVisible(args.showTitle)
        // If only endDate is given and dateArgument is also null, maxDate is null, so only the
        // maximum is applied and no starting day is set.
        if (args.startDate != null || args.endDate != null) {
            val maxDate = args.dateFormatter.toCalendar(dateArgument)
            val endDate = args.dateFormatter.toCalendar(args.endDate)
            val outlet = args.dateFormatter.toCalendar(args.selectedDate)
            val nextAvailableDate = args.dateFormatter.toCalendar(args.nextAvailableDate)
            binding.viewCalendar.run {
                setDisabledDays(getDisabledDates())
                logMessage(this@BottomPickDateDialogFragment, "getDisabledCalendarDates :" + getDisabledDates())
                if (maxDate != null) {
                    setMinimumDate(maxDate)
                    setDate(maxDate)
                }
                if (endDate != null) {
                    setMaximumDate(endDate)
                }
                setOnDayClickListener(createDayClickListener(maxDate, endDate))
            }
            // Posted to the calendar's message queue so it runs after the setup above has been
            // applied; it receives the parsed end, next available and selected days.
            binding.viewCalendar.post(
                    DatePickerRangeUpdater(
                            endDate,
                            nextAvailableDate,
                            outlet,
                            this,
                            maxDate,
                    )
            )
        } else {
            // Without either date, the range runs from today to tomorrow, and both of those days
            // are also passed as disabled.
            val maxDate = Calendar.getInstance()
            val endDate = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
            }
            binding.viewCalendar.setMinimumDate(maxDate)
            binding.viewCalendar.setMaximumDate(endDate)
            binding.viewCalendar.setDisabledDays(listOf(maxDate, endDate))
        }
    }

    /**
     * Parses each stored string with the arguments' formatter on every call and drops any that
     * yield null, so a malformed entry is skipped rather than failing.
     */
    fun getDisabledDates(): ArrayList<Calendar> {
        val dates = arrayListOf<Calendar>()
        disabledDates.forEach { date ->
            val calendar: Calendar? = args.dateFormatter.toCalendar(date)
            if (calendar != null) {
                dates.add(calendar)
            }
        }

        return dates
    }

    val args: BottomPickDateDialogFragmentArgs
        get() = viewModel

    open val dateArgument: String?
        get() = args.startDate

    /**
     * Does nothing here; this empty body is what the class-level suppression covers, and
     * subclasses supply the behaviour.
     */
    open fun onDateSelected(calendar: Calendar?) {}

    /**
     * The default listener receives the same bounds given to the calendar, plus this fragment.
     */
    open fun createDayClickListener(
            maxDate: Calendar?,
            endDate: Calendar?,
    ): OnDayClickListener = DatePickedListener(
            maxDate,
            endDate,
            this
    )
}
