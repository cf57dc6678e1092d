/*
 * Shows a bottom-sheet calendar where the user picks one day, within an optional range whose
 * bounds arrive in navigation arguments as timestamp strings. The chosen day is written into a
 * CalendarViewModel scoped to the nested graph's back stack entry, so other screens in that graph
 * can observe it. The sheet observes the same LiveData to pre-select a stored day. onCreate sets
 * the theme that onCreateDialog then uses, and onActivityCreated wires up the calendar once the
 * view exists.
 */
package com.pelnotro.loyalty.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.pelnotro.loyalty.R
import app.ui.helpers.log
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.viewmodel.calendar.CalendarViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BottomCalendarDialogFragment : BottomSheetDialogFragment() {
    /**
     * Binds the layout inflated in onCreateView through ViewBindingInflater.
     */
    private val binding by viewBindingOf(ViewBindingInflater)

    /**
     * Arguments are decoded from the fragment's Bundle on first access, and ArgumentsProvider
     * throws if the fragment has no arguments.
     */
    private val argsLazy: Lazy<DateRangeArgs> = NavArgsLazy(DateRangeArgs::class, ArgumentsProvider(this))

    // the view model is shared through the back stack entry of the nested navigation graph
    private val navBackStackEntry =
        lazy(NavBackStackEntryProvider(this, R.id.nested_nav_event_lucky_draw_redeem))

    /**
     * Store and factory both come from the graph's back stack entry; the null producer makes
     * ViewModelFactoryProvider fall back to the entry's default factory.
     */
    private val viewModelLazy: Lazy<CalendarViewModel> = createViewModelLazy(
        CalendarViewModel::class,
        ViewModelStoreProvider(navBackStackEntry),
        ViewModelFactoryProvider(null, navBackStackEntry)
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // when the dialog is shown, expand the `bottomSheet`
        dialog.setOnShowListener(BottomSheetExpander(dialog))

        return dialog
    }

    fun parseCalendar(date: String?): Calendar? {
        log(date, this)
        return try {
            // Expects a zone offset such as +0800 after the seconds; a null date becomes an empty
            // string whose parse throws, so the method returns null.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
            val dateAfterReformat = sdf.parse(date.orEmpty())?.run {
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = this
                // Truncates to local midnight, so that 14:30:05.123 becomes 00:00:00.000 and the
                // bound compares by whole day.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0);
                calendar
            }
            dateAfterReformat
        } catch (e: Exception) {
            log(e.localizedMessage, this)
            null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimation
        binding.ivClose.setOnClickAction {
            dismiss()
        }
        // LiveData delivers only once the view lifecycle is started, so a stored selection lands
        // after the setDate(minDate) call below; post defers the scroll to the view's message
        // queue.
        viewModelLazy.value.selectedDate.observe(viewLifecycleOwner,
            { date ->
                binding.viewCalendar.selectedDates = listOf(date)
                binding.viewCalendar.post { binding.viewCalendar.setDate(date) }
            })

        val minDate = parseCalendar(argsLazy.value.minDate)
        val maxDate = parseCalendar(argsLazy.value.maxDate)
        log("Calendar minDate  :" + minDate?.time, this)
        log("Calendar maxDate  :" + maxDate?.time, this)
        binding.viewCalendar.run {
            if(minDate != null) {
                setMinimumDate(minDate)
                setDate(minDate)
            }
            if (maxDate != null) {
                setMaximumDate(maxDate)
            }
            setOnDayClickListener(object : OnDayClickListener {
                override fun onDayClick(eventDay: EventDay) {
                    // Missing bounds become 0 and Long.MAX_VALUE; both ends are inclusive, and a
                    // click outside the range is ignored and does not dismiss.
                    val min = minDate?.timeInMillis ?: 0L
                    val max = maxDate?.timeInMillis ?: Long.MAX_VALUE
                    val timeInMillis = eventDay.calendar.timeInMillis
                    if (min <= timeInMillis && max >= timeInMillis) {
                        viewModelLazy.value.selectedDate.value = eventDay.calendar
                        dismiss()
                    }
                }
            })
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_calendar, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is built, so that theme in onCreateDialog returns this
        // overlay.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Rounded_BottomSheetDialog);
    }


}
