/*
 * Compares ExtraRewardsConfig objects by their redemption cash threshold; any other type throws
 * ClassCastException.
 */
package app.viewmodel;

import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// orders configs by descending redemption cash threshold
public final class ExtraRewardsComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // second is passed before first, which reverses the order; compareValues ranks null below
        // any value, so configs with a null threshold sort last.
        return ComparisonsKt.compareValues(
                ((CitiPointConversionRetrieveBalanceResponse.APIData.ExtraRewardsConfig) second).getRedemptionCashAmountBiggerThan(),
                ((CitiPointConversionRetrieveBalanceResponse.APIData.ExtraRewardsConfig) first).getRedemptionCashAmountBiggerThan());
    }
}
