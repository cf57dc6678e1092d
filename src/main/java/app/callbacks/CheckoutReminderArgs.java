/*
 * Navigation arguments holding two counts, normalProductCount and giftCardCount, which are read
 * from a Bundle and default to zero. The value is immutable, and equals and hashCode depend only
 * on these two counts.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CheckoutReminderArgs implements NavArgs {
    public final int normalProductCount;
    public final int giftCardCount;

    public CheckoutReminderArgs() {
        this(0, 0);
    }

    public static final CheckoutReminderArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CheckoutReminderArgs.class.getClassLoader());
        // A missing key yields 0, the same as the no-argument constructor. For example, a bundle
        // holding only giftCardCount=2 gives (0, 2).
        int normalProductCount = bundle.containsKey("normalProductCount") ? bundle.getInt("normalProductCount") : 0;
        int giftCardCount = bundle.containsKey("giftCardCount") ? bundle.getInt("giftCardCount") : 0;
        return new CheckoutReminderArgs(normalProductCount, giftCardCount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckoutReminderArgs)) {
            return false;
        }
        CheckoutReminderArgs args = (CheckoutReminderArgs) other;
        if (this.normalProductCount != args.normalProductCount) {
            return false;
        }
        return this.giftCardCount == args.giftCardCount;
    }

    @Override
    public final int hashCode() {
        // Computes normalProductCount*31 + giftCardCount, so (1, 0) and (0, 31) both hash to 31.
        // Equal objects always hash equal, because equals compares the same two fields.
        return (this.normalProductCount * 31) + this.giftCardCount;
    }

    @Override
    public final String toString() {
        // The printed name is ElvaToCheckoutReminderBottomSheetArgs, not this class name.
        return new StringBuilder("ElvaToCheckoutReminderBottomSheetArgs(normalProductCount=").append(this.normalProductCount)
                .append(", giftCardCount=").append(this.giftCardCount).append(')').toString();
    }

    public CheckoutReminderArgs(int normalProductCount, int giftCardCount) {
        this.normalProductCount = normalProductCount;
        this.giftCardCount = giftCardCount;
    }
}
