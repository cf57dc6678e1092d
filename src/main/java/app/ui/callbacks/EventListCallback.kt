/*
 * Handles the event list once it has loaded. With a deep-link target in the fragment args, it
 * looks up that event and starts the request or page that fits the activity kind. With no target,
 * a single event is opened directly. An empty or missing list leaves the screen. The shared
 * eventState.refreshing flag stops the direct single-event open from firing more than once.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.ui.fragment.EventFragment
import app.ui.helpers.logJson
import app.lottery.LuckyDrawEventBaseViewModel as LuckyDrawEventViewModel
import app.viewmodel.RedemptionActivityInfoFetcher
import app.viewmodel.RedemptionInfoViewModel

class EventListCallback(val fragment: EventFragment) {
    fun onEventListLoaded(data: ArrayList<EventModel>?) {
        val eventFragment = fragment
        // A null or empty list goes straight to navigateUp instead.
        if (!data.isNullOrEmpty()) {
            // A value of -1 in both activityId and activityKind means no target was passed.
            if (eventFragment.args.activityId != -1 || eventFragment.args.activityKind != -1) {
                logJson("redirectToEventPage args.activityKind - ${eventFragment.args.activityKind}", this)
                eventFragment.eventState.refreshing = true
                // refreshing is set before this lookup. If no event id matches args.activityId,
                // the method returns with the flag still true, so the single-event branch below
                // stays blocked afterwards.
                val selectedEvent = data.firstOrNull { it.id != null && it.id == eventFragment.args.activityId } ?: return
                eventFragment.args.activityKind.let {
                    when (it) {
                        // Kinds not listed in this when fall through and do nothing beyond the
                        // flag set above.
                        ActivityKind.LuckyStarLottery.value, ActivityKind.ScratchCardLuckyDraw.value -> {
                            logJson("redirectToEventPage from onItemClicked", this)
                            (eventFragment.eventViewModel as LuckyDrawEventViewModel).startLotteryDetailRequest(eventFragment.args.activityId)
                        }
                        // A non-blank args.url wins. For example, an empty or blank url uses the
                        // selected event's webPageEventUrl.
                        ActivityKind.WebEvent.value -> eventFragment.openUrl(if (eventFragment.args.url.isNullOrBlank() != true) {eventFragment.args.url ?: ""} else selectedEvent.webPageEventUrl)
                        ActivityKind.Kakao.value ->
                            (eventFragment.requestViewModel as RedemptionInfoViewModel).activityInfoWrapper.startRequest(
                                RedemptionActivityInfoFetcher(
                                    eventFragment.args.activityId,
                                    null
                                )
                            )
                    }
                }
            }
            else if (!eventFragment.eventState.refreshing && data.size == 1 && eventFragment.mainActivity?.currentFragment == eventFragment) {
                // Runs only when nothing is refreshing, exactly one event came back and this
                // fragment is the activity's current one.
                logJson("redirectToEventPage from OnAPICalledListener", this)
                eventFragment.onEventSelected(data[0])
                eventFragment.eventState.refreshing = true
            }
        }
        else eventFragment.findNavController().navigateUp()
    }
}
