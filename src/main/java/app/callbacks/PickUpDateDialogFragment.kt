/*
 * A date picker dialog for choosing a pick-up day. On creation it may first warn when the minimum
 * date and the limit date differ, then it observes the view model's pick-up dates. When a date
 * with a limit is selected, the days from it up to the limit are disabled in the calendar.
 * sendResult posts the chosen day to the parent fragment's fragment manager and closes the dialog.
 * showPickupLimitDialog highlights the limit date in red and passes the dialog's answer to
 * DatePickSelectionHandler, together with the selected day and the limit.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.dialog.AppInfoDialogContent
import app.ui.dialog.AppDialogLauncher
import app.viewmodel.ElvaToNextPickUpDateViewModel
import androidx.lifecycle.Observer
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import java.util.Calendar

/** Shop&Easy pickup date picker. */
class PickUpDateDialogFragment : BottomPickDateDialogFragment() {

    val viewModel: ElvaToNextPickUpDateViewModel by viewModels()
    val dialogs: AppDialogLauncher by lazy { AppDialogLauncher(childFragmentManager) }

    var selectedDate : Calendar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The warning appears only when both limitDate and minDate are set and hold different
        // strings.
        if (args.limitDate != null && args.minDate != null && (args.limitDate != args.minDate)) {
            showPickupLimitDialog(DateFormatter.ElvaToAPIDateFormat.toCalendar(args.minDate),
                DateFormatter.ElvaToAPIDateFormat.toCalendar(args.limitDate))
        }

        // A pickup-date result is checked against the selected day by DeferredScreenAction.
        viewModel.pickUpDates.observe(viewLifecycleOwner, Observer(HomeResultHandler(this, 0)))
    }

    override val dateArgument: String?
        get() = args.startDate

    override fun onDateSelected(date : Calendar?) {

        val limitDate = DateFormatter.ElvaToAPIDateFormat.toCalendar(args.limitDate)
        // Days are marked only when a date was selected and a limitDate argument exists.
        date?.let {parameterDate ->
            if(args.limitDate != null)
            markDisabledDays(parameterDate, limitDate)
        }
    }

    override fun createDayClickListener(
        date: Calendar?,
        parameterDate: Calendar?
    ): OnDayClickListener = PickUpDayClickListener(this, date, parameterDate)

    fun sendResult(date : Calendar?) {
        // Inside apply, parentFragmentManager belongs to the parent fragment. With no parent, no
        // result is posted, but the dialog is still dismissed.
        parentFragment?.apply {
            // A caller that gives no request key must listen on REQUEST_KEY_DATE.
            val requestKey = args.requestKey ?: "REQUEST_KEY_DATE"
            val selectedDate = DateFormatter.ElvaToAPIDateFormat.fromCalendar(date)

            val bundle = bundleOf(Pair("BUNDLE_KEY_DATE", selectedDate))
            parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
        dismiss()
    }

    fun showPickupLimitDialog(selectedDate : Calendar?, limitDate : Calendar?) {
        // The limit date is shown in ddMMYYYY format, which differs from the API format used for
        // the result.
        val limitData = DateFormatter.ddMMYYYY.fromCalendar(limitDate)

        val formattedText=  String.format(getString(R.string.shop_easy_date_pickup_limit_reached), limitData)

        val finalLimitData = limitData ?: ""
        // The formatted date is wrapped in a red font tag wherever it occurs in the message.
        val htmlText = formattedText.replace(finalLimitData,"<font color='#FF0000'>$finalLimitData</font>")

        // Confirming sends the limit date; dismissing marks the days before it as disabled.
        dialogs.show(viewLifecycleOwner, AppInfoDialogContent(
            message = htmlText,
            icon = R.drawable.alert_hints,
            primaryButtonText = getString(R.string.citi_points_conversion_confirm),
            secondaryButtonText = getString(R.string.egifting_redirect_pop_up_cancel),
            requestKey = "pickUpDateCapacity"
        ), { result -> DatePickSelectionHandler(this, selectedDate, limitDate).invoke(result) })
    }

    fun markDisabledDays(date: Calendar?, limitDate: Calendar?) {

        if (date != null && limitDate != null) {
            // Add disabled days from 'date' to 'limitDate'
            val tempDate = date.clone() as Calendar
            // The end is exclusive. For example, if date is day 1 and limitDate is day 4, days 1,
            // 2 and 3 are added. If date is not before the limit, nothing is added.
            while (tempDate.before(limitDate)) {
                DateFormatter.ElvaToAPIDateFormat.fromCalendar(tempDate)?.let { (disabledDates as MutableList<String>).add(it) }
                tempDate.add(Calendar.DAY_OF_MONTH, 1) // Move to the next day
            }
        }
        // The calendar is refreshed even when nothing was added, so that the disabled days already
        // on record are applied.
        binding.viewCalendar.setDisabledDays(getDisabledDates())
        refreshViewPagers(binding.viewCalendar)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Recursively notifies the adapters of all [ViewPager]s under [group] of a data change. */
        @JvmStatic
        fun refreshViewPagers(group: ViewGroup) {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val childAt = group.getChildAt(i)
                // A ViewPager is also a ViewGroup, so after its adapter is notified, its own
                // children are searched too.
                if (childAt is ViewPager) {
                    childAt.adapter?.notifyDataSetChanged()
                }
                if (childAt is ViewGroup) {
                    refreshViewPagers(childAt)
                }
            }
        }
    }
}
