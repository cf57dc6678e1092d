/*
 * Bundles four deferred UI steps behind one Function0, each reading its inputs from the untyped
 * first and second values according to type. Type 0 turns an enrollment result into arguments for
 * conversion step two and navigates there. Type 1 forwards a favourite click on a gift. Type 2
 * loads punch-calendar data into the VIP screen and marks stamp days. Any other type sends a share
 * result to WhatsApp or to a processing dialog.
 */
package app.citi

import android.os.Bundle
import android.os.Parcelable
import app.base.ShareBaseFragment
import app.base.ShareDataHolder
import app.callbacks.PointShareProcessingDialog
import app.gift.list.HomeGiftListAdapter
import app.navigation.findNavController
import com.applandeo.materialcalendarview.EventDay
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import com.pelnotro.loyalty.data.api.response.PunchCalendarResponse
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepOneFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CitiFragmentTask(private val type: Int, private val first: Any?, private val second: Any?) : Function0<Any?> {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun invoke(): Any {
        when (type) {
            0 -> {
                first as Resources<*>
                second as CitiPointConversionStepOneFragment

                val enrollData = (first.response as CitiPointConversionEnrollResponse?)?.data
                // Phone number and card digits are read from the input fields at the moment invoke
                // runs, not when the task is created.
                val mobileNumber = second.binding.etPhoneNumber.text.toString()
                val lastFourDigitsCardNumber = second.binding.etLastFourDigits.text.toString()
                val navController = second.findNavController()
                val bundle = Bundle()
                // The enrollment data is stored as Parcelable or Serializable depending on which
                // interface its class implements; if it implements neither, the key is simply left
                // out, and step two's args then read it as null.
                if (Parcelable::class.java.isAssignableFrom(CitiPointConversionEnrollResponse.APIData::class.java)) {
                    bundle.putParcelable("enrollData", enrollData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CitiPointConversionEnrollResponse.APIData::class.java)) {
                    bundle.putSerializable("enrollData", enrollData as Serializable?)
                }
                bundle.putString("mobileNumber", mobileNumber)
                bundle.putString("lastFourDigitsCardNumber", lastFourDigitsCardNumber)
                navController.navigate(
                    R.id.action_frag_citi_point_conversion_step_one_to_frag_citi_point_conversion_step_two,
                    bundle,
                    null
                )

                return Unit
            }
            // When the listener is null the safe call skips everything, including the cast of
            // second to GiftModel.
            1 -> {
                (first as HomeGiftListAdapter.HomeGiftActionListener?)?.onFavorClick(second as GiftModel)
                return Unit
            }
            2 -> {
                first as Resources<*>
                second as VIPFragment

                (first.response as PunchCalendarResponse?)?.apply {
                    // This block runs only for a non-null response, so a null response skips both
                    // the punch update and the calendar events.
                    second.updatePunchData(this)
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    second.binding.calendar.setEvents(this.data.punchItems.map {
                        val calendar = Calendar.getInstance()
                        // Only the part before the first 'T' is parsed with the yyyy-MM-dd
                        // pattern, so any time of day is dropped and the calendar holds midnight
                        // of that day in the default time zone.
                        calendar.time = format.parse(it.date.split("T")[0])
                        // Active punch items get the stamp icon and inactive ones the gray stamp.
                        if (it.isActive) EventDay(calendar, R.drawable.icon_stamp) else EventDay(
                            calendar,
                            R.drawable.profile_stamp_gray
                        )
                    })
                }

                return Unit
            }
            else -> {
                second as ShareBaseFragment
                first as Resources<*>

                // With no selected share nothing runs, not even onSharePrepared.
                second.shareViewModel.getSelectedShare()?.run {
                    // Non-member shares go to WhatsApp even when the data is null; member shares
                    // open the processing dialog only when the response carries data.
                    if (this.shareToNonMember) {
                        second.shareToWhatsapp((first.response as ShareResponse?)?.data)
                    } else {
                        (first.response as ShareResponse?)?.data?.run {
                            PointShareProcessingDialog().also {
                                it.viewModelFactory = ShareDataHolder(second, this)
                            }.show(second.childFragmentManager, null)
                        }
                    }
                    // onSharePrepared runs after either branch, including when the member branch
                    // showed no dialog.
                    second.onSharePrepared()
                }
                return Unit
            }
        }
    }

    /**
     * Argument order is reversed compared with the primary constructor: the fragment comes first
     * here but is stored as second, and type is fixed at 3.
     */
    constructor(second: ShareBaseFragment, first: Resources<*>) : this(3, first, second)
}
