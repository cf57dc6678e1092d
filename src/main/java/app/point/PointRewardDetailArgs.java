/*
 * Navigation arguments for the reward detail screen, holding one coupon id read from a Bundle;
 * equality and hash depend only on that id.
 */
package app.point;

import android.os.Bundle;

import app.callbacks.BundleArgsKt;
import androidx.navigation.NavArgs;

public final class PointRewardDetailArgs implements NavArgs {
    public final int couponId;

    public PointRewardDetailArgs(int couponId) {
        this.couponId = couponId;
    }

    public static final PointRewardDetailArgs fromBundle(Bundle bundle) {
        // The key must be present because Bundle.getInt returns 0 for a missing key; failing here
        // keeps a missing id from looking like coupon 0.
        if (!BundleArgsKt.containsBundleKey(bundle, "bundle", PointRewardDetailArgs.class, "couponId")) {
            throw new IllegalArgumentException("Required argument \"couponId\" is missing and does not have an android:defaultValue");
        }
        int couponId = bundle.getInt("couponId");
        return new PointRewardDetailArgs(couponId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointRewardDetailArgs)) {
            return false;
        }
        PointRewardDetailArgs args = (PointRewardDetailArgs) other;
        return couponId == args.couponId;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, which agrees with equals comparing only couponId.
        return couponId;
    }

    @Override
    public final String toString() {
        return "PointRewardDetailFragmentArgs(couponId=" + couponId + ')';
    }
}
