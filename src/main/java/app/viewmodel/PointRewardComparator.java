/*
 * Compares two PointReward objects as a Kotlin two-argument function, using the sort option fixed
 * at construction. Sold-out state decides first, then points required, then cash required on a
 * points tie, in the direction the option picks. Null flags and amounts count as false and 0.0.
 */
package app.viewmodel;

import com.pelnotro.loyalty.data.api.response.PointReward;
import com.pelnotro.loyalty.data.model.point.PointRewardSortOption;

import kotlin.jvm.functions.Function2;

public final class PointRewardComparator implements Function2 {
    public final PointRewardSortOption sortOption;

    public PointRewardComparator(PointRewardSortOption sortOption) {
        this.sortOption = sortOption;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Bridge for the generic Function2 call; the int result comes back boxed, and the adapter
        // unwraps it.
        return this.invoke((PointReward) first, (PointReward) second);
    }

    public final int invoke(PointReward pointReward, PointReward pointReward2) {
        Boolean soldOut = pointReward.isSoldOut();
        // A null sold-out flag counts as available. When both rewards share the same state, the
        // amounts decide.
        boolean firstSoldOut = soldOut != null ? soldOut : false;
        Boolean soldOut2 = pointReward2.isSoldOut();
        boolean secondSoldOut = soldOut2 != null ? soldOut2 : false;

        // sold-out rewards always go after available ones
        if (firstSoldOut && !secondSoldOut) {
            return 1;
        }
        if (!firstSoldOut && secondSoldOut) {
            return -1;
        }

        Double pointsRequired = pointReward.getPointsRequired();
        // Null amounts count as 0.0. Example with POINTS_ASC: null points against 50 gives
        // compare(0.0, 50.0) = -1, so the reward with unknown points comes first.
        double points1 = pointsRequired != null ? pointsRequired : 0.0;
        Double pointsRequired2 = pointReward2.getPointsRequired();
        double points2 = pointsRequired2 != null ? pointsRequired2 : 0.0;
        Double cashRequired = pointReward.getCashRequired();
        double cashRequired1 = cashRequired != null ? cashRequired : 0.0;
        Double cashRequired2Value = pointReward2.getCashRequired();
        double cashRequired2 = cashRequired2Value != null ? cashRequired2Value : 0.0;

        // equal points fall back to the cash amount
        if (sortOption == PointRewardSortOption.POINTS_ASC) {
            // Example: both rewards need 100 points, with cash 5 and 10, so compare(5, 10) returns
            // -1 and the cheaper one comes first.
            return points1 == points2 ? Double.compare(cashRequired1, cashRequired2) : Double.compare(points1, points2);
        }

        if (sortOption == PointRewardSortOption.POINTS_DESC) {
            return points1 == points2 ? Double.compare(cashRequired2, cashRequired1) : Double.compare(points2, points1);
        }

        // Any other option, null included, keeps only the sold-out ordering and treats everything
        // else as equal.
        return 0;
    }
}
