/*
 * Tracks how many cash coupons are selected and turns that count into a cash value and a
 * card-point cost, using the conversion rate, balance and minimum from balanceRequest's response.
 * handleEvent and updateAmount set amount and visibilityState together, and they refuse a count
 * whose cost would exceed the available points. The companion helpers read the same state to
 * report points and extra rewards for the current count. Until multiplier is set and
 * balanceRequest has data, these conversions all come out as 0.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRedeemResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse
import com.pelnotro.loyalty.data.model.enumeration.CashCouponEvent
import com.pelnotro.loyalty.data.model.enumeration.CashCouponVisibilityState
import kotlin.math.roundToLong

class CashCouponViewModel : BaseViewModel() {

    companion object {
        @JvmStatic
        fun getPointsForSelected(viewModel: CashCouponViewModel): Long {
            // Reads the count straight from LiveData, so a null count gives 0 points.
            return viewModel.pointsToRedeemFor(viewModel.amount.value)
        }

        /**
         * Returns the first rule in ExtraRewardsComparator order whose threshold the selected
         * coupons' cash value meets, capped at maxExtraRewardsValue; 0 when the flag is off or nothing matches.
         */
        @JvmStatic
        fun getExtraRewards(viewModel: CashCouponViewModel): Int {
            val amount = viewModel.amount.value
            viewModel.balanceRequest.response?.data?.run {
                if (isShowExtraRewards == true) {
                    // Rule thresholds are compared with the cash value, not with the point cost.
                    val needed = viewModel.transactionAmountFor(amount)
                    val max = maxExtraRewardsValue
                    val rewards = extraRewardsConfigs?.filterNotNull()?.sortedWith(ExtraRewardsComparator<Any>()) ?: listOf()
                    for (reward in rewards) {
                        val criteria = reward.redemptionCashAmountBiggerThan
                        // This local amount shadows the coupon count above and holds the rule's
                        // reward size.
                        val amount = reward.extraRewardsAmount
                        // A rule missing a field is skipped, and a null cap skips every rule. E.g.
                        // threshold 100, reward 20 and cap 15 at a cash value of 150 return 15.
                        if (criteria != null && needed >= criteria && amount != null && max != null) {
                            return if (max >= amount) amount else max
                        }
                    }
                }
            }
            return 0
        }
    }

    /**
     * Must be set before counting; while it is null, every count converts to 0 cash and 0 points.
     */
    var multiplier: Int? = null

    /**
     * Selected coupon count; handleEvent never drives it below 0.
     */
    val amount = MutableLiveData<Int>()
    val visibilityState = MutableLiveData<CashCouponVisibilityState>()

    /**
     * Supplies the conversion rate, point balance, minimum and extra-reward rules that every
     * calculation here reads.
     */
    val balanceRequest = APIWrapper<CitiPointConversionRetrieveBalanceResponse>(APITag.CitiPointConversionRetrieveBalance, viewModelScope, false)
    val redeemRequest = APIWrapper<CitiPointConversionRedeemResponse>(APITag.CitiPointConversionRedeem, viewModelScope, false)

    /**
     * The coupons' cash value (the request's TransactionAmount): amount times multiplier, the
     * coupon's face value, e.g. 3 × 50 = 150; 0 if either is null.
     */
    fun transactionAmountFor(integer: Int?): Int {
        val m = multiplier
        if (m != null && integer != null) {
            return integer * m
        }
        return 0
    }

    /**
     * The card points that the coupons take (the request's PointsToRedeem): their cash value
     * divided by programConversionRate, rounded to nearest, e.g. 50 / 0.005 = 10,000. A zero
     * rate divides to infinity, which roundToLong turns into Long.MAX_VALUE.
     */
    fun pointsToRedeemFor(integer: Int?): Long {
        val amount = transactionAmountFor(integer)
        val cashAmountIn = balanceRequest.response?.data?.programConversionRate?.toDouble()
        if (cashAmountIn != null) {
            val result = amount / cashAmountIn
            return result.roundToLong()
        }
        return 0
    }

    /**
     * Stays 0 until the balance response arrives, which makes updateAmount refuse any count above
     * 0.
     */
    fun getAvailablePoints(): Long {
        return balanceRequest.response?.data?.availablePointBalance ?: 0
    }

    fun getMinimumPoints(): Int {
        return balanceRequest.response?.data?.minimumPointsToRedeem ?: 0
    }

    /**
     * Steps the count by one from its current value, with null counted as 0; a step below 0 is
     * dropped.
     */
    fun handleEvent(event: CashCouponEvent) {
        var integer = amount.value ?: 0
        when (event) {
            CashCouponEvent.Minus -> integer -= 1
            CashCouponEvent.Plus -> integer += 1
        }
        if (integer >= 0) {
            updateAmount(integer, event == CashCouponEvent.Plus)
        }
    }

    /**
     * Refuses a positive count when the balance is 0, and refuses an increase that costs more than
     * the balance; decreases pass even when over it. E.g. with rate 0.005, face value 50 and
     * balance 25,000, going from 2 to 3 needs 30,000 points and is refused.
     */
    fun updateAmount(amount: Int, plusEvent: Boolean) {
        if ((getAvailablePoints() == 0L && amount > 0) || (plusEvent && pointsToRedeemFor(amount) > getAvailablePoints())) {
            return
        }
        this.amount.value = amount
        // The minus button shows only if one coupon fewer still costs at least the minimum: with a
        // 10,000 minimum, count 2 checks 10,000 and gives ShowAll, while count 1 checks 0 and
        // gives HideMinus.
        this.visibilityState.value = if (pointsToRedeemFor(amount - 1) >= getMinimumPoints()) CashCouponVisibilityState.ShowAll else CashCouponVisibilityState.HideMinus
    }
}
