/*
 * Handles a server-defined error from redeeming an extra code. A pending prize suppresses the
 * error dialog and clears the stored redeem status. Afterwards, a stored activity id sends the
 * user to that lottery event.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import app.download.MemberSession
import app.download.NavigationManager
import app.ui.helpers.logJson

class RedeemErrorHandler(val resources: Resources<*>, val fragment: HomeFragment) : (Any?) -> Unit{
    override operator fun invoke(o: Any?) {
        val e = o as ServerDefinedException
        val homeFragment = fragment
        // The error is shown only when there is no pending prize or its isPending is not true.
        if (homeFragment.screenState.pendingPrize.value?.isPending != true)
            homeFragment.mainActivity?.showServerDefinedError(e, null)
        else {
            MemberSession.redeemStatus = null
        }
        logJson("redeemExtraCodeResponse1 result : ${(resources.response as RedeemExtraCodeResponse?)?.data?.isSuccess}", homeFragment)
        logJson("redeemExtraCodeResponse1 success : ${MemberSession.activityId?.toIntOrNull()}", homeFragment)
        // A non-numeric id, for example "12a", logs null above and throws in toInt. The exception
        // is caught and printed, so no navigation happens.
        try {
            if (!MemberSession.activityId.isNullOrEmpty()) {

                NavigationManager.toEventActivity(MemberSession.activityId?.toInt(), ActivityKind.LuckyStarLottery.value)
            }

        }
        catch (e :Exception){
            e.printStackTrace()
        }

    }
}
