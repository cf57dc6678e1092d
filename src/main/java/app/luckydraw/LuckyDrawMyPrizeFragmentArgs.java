/*
 * Navigation arguments for the my-prize screen. They carry one activity id, and -1 is used when
 * none is given. fromBundle reads the id from a Bundle, and equality, hashing and text form all
 * depend on that id alone.
 */
package app.luckydraw;

import android.os.Bundle;

import app.callbacks.BundleArgsKt;
import androidx.navigation.NavArgs;

public final class LuckyDrawMyPrizeFragmentArgs implements NavArgs {
    public final int activityId;

    public LuckyDrawMyPrizeFragmentArgs() {
        this(-1);
    }

    public LuckyDrawMyPrizeFragmentArgs(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LuckyDrawMyPrizeFragmentArgs)) {
            return false;
        }
        return activityId == ((LuckyDrawMyPrizeFragmentArgs)obj).activityId;
    }

    @Override
    public final int hashCode() {
        // The int id is its own hash, which matches equals comparing only activityId.
        return activityId;
    }

    @Override
    public final String toString() {
        return "LuckyDrawMyPrizeFragmentArgs(activityId=" + activityId + ')';
    }

    public static final LuckyDrawMyPrizeFragmentArgs fromBundle(Bundle bundle) {
        int activityId1;
        // When the key is absent, activityId is -1, the same as with the no-argument constructor.
        if (BundleArgsKt.containsBundleKey(bundle, "bundle", LuckyDrawMyPrizeFragmentArgs.class, "activityId")) {
            activityId1 = bundle.getInt("activityId");
        } else {
            activityId1 = -1;
        }
        return new LuckyDrawMyPrizeFragmentArgs(activityId1);
    }
}
