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
import calendarview.DayClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import java.util.Calendar

/** Shop&Easy pickup date picker. */
class PickUpDateDialogFragment : BottomPickDateDialogFragment() {

    val viewModel: ElvaToNextPickUpDateViewModel by viewModels()
    val dialogs: AppDialogLauncher by lazy { AppDialogLauncher(childFragmentManager) }

    /**
     * DeferredScreenAction reads this. While it is null, a pickup-date result is ignored.
     */
    var selectedDate : Calendar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The limit dialog opens at start only when both dates are given and differ. Confirming it
        // sends minDate.
        if (args.limitDate != null && args.minDate != null && (args.limitDate != args.minDate)) {
            showPickupLimitDialog(DateFormatter.ElvaToAPIDateFormat.toCalendar(args.minDate),
                DateFormatter.ElvaToAPIDateFormat.toCalendar(args.limitDate))
        }

        // Every handler is empty, so pickUpDates results cause no change here.
        viewModel.pickUpDates.observe(viewLifecycleOwner, HomeResultHandler {
            onSuccess { }
            onAFAuthError {}
            onAPIError {}
            onEmpty {

            }
            onLoading {

            }
        })
    }

    override fun getDateArgument(): String? {
        return args.startDate
    }

    override fun onDateSelected(date : Calendar?) {

        val limitDate = DateFormatter.ElvaToAPIDateFormat.toCalendar(args.limitDate)
        date?.let {parameterDate ->
            if(args.limitDate != null)
            markDisabledDays(parameterDate, limitDate)
        }
    }

    override fun createDayClickListener(
        date: Calendar?,
        parameterDate: Calendar?
    ): DayClickListener = PickUpDayClickListener(this, date, parameterDate)

    /**
     * The result goes through the parent's fragment manager under requestKey, which defaults to
     * "REQUEST_KEY_DATE". With no parent, nothing is sent, but the picker is still dismissed.
     */
    fun sendResult(date : Calendar?) {
        parentFragment?.apply {
            val requestKey = args.requestKey ?: "REQUEST_KEY_DATE"
            val selectedDate = DateFormatter.ElvaToAPIDateFormat.fromCalendar(date)

            val bundle = bundleOf(Pair("BUNDLE_KEY_DATE", selectedDate))
            parentFragmentManager.setFragmentResult(requestKey, bundle)
        }
        dismissPicker()
    }

    fun showPickupLimitDialog(selectedDate : Calendar?, limitDate : Calendar?) {
        val limitData = DateFormatter.ddMMYYYY.fromCalendar(limitDate)

        // The string resource takes the limit date, formatted dd/MM/yyyy-style, as its single
        // argument.
        val formattedText=  String.format(getString(R.string.shop_easy_date_pickup_limit_reached), limitData)

        val finalLimitData = limitData ?: ""
        // Every occurrence of the formatted limit date in the text is wrapped in a red font tag.
        val htmlText = formattedText.replace(finalLimitData,"<font color='#FF0000'>$finalLimitData</font>")

        dialogs.showWithDefaults(viewLifecycleOwner, AppInfoDialogContent(
            description = htmlText,
            image = R.drawable.alert_hints,
            positiveButtonText = getString(R.string.citi_points_conversion_confirm),
            negativeButtonText = getString(R.string.egifting_redirect_pop_up_cancel),
            key = "pickUpDateCapacity",
            activityCode = 48
        ), { result ->
            when(result.actionKey){
                AppDialogManager.ACTION_POSITIVE -> {
                    // Confirming sends the originally selected date, not the limit date.
                    sendResult(selectedDate)
                }

                AppDialogManager.ACTION_NEGATIVE -> {}
            }
        })
    }

    fun markDisabledDays(date: Calendar?, limitDate: Calendar?) {

        if (date != null && limitDate != null) {
            // Add disabled days from 'date' to 'limitDate'
            val tempDate = date.clone() as Calendar
            // This marks days from date up to, but not including, limitDate. For example, date 1st
            // and limit 4th disable the 1st, 2nd and 3rd. Days are added to disabledDates and
            // never removed here.
            while (tempDate.before(limitDate)) {
                DateFormatter.ElvaToAPIDateFormat.fromCalendar(tempDate)?.let { (disabledDates as MutableList<String>).add(it) }
                tempDate.add(Calendar.DAY_OF_MONTH, 1) // Move to the next day
            }
        }
        // This runs even when either date is null. The existing disabled list is then reapplied.
        binding.dialogCalendar.setDisabledDays(disabledDates)
        // The view pagers are refreshed so that pages already built redraw with the new disabled
        // days.
        refreshViewPagers(binding.dialogCalendar)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Recursively notifies the adapters of all [ViewPager]s under [group] of a data change. */
        @JvmStatic
        fun refreshViewPagers(group: ViewGroup) {
            // This is a depth-first walk. A ViewPager is itself a ViewGroup, so its children are
            // visited too.
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val childAt = group.getChildAt(i)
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
