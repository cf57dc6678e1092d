/*
 * Navigation argument holder for the date-of-birth picker, with an optional month and day. Each
 * defaults to -1 when it is absent from the bundle or when the no-argument constructor is used,
 * and equality and hashing compare both fields.
 */
package app.callbacks;

import android.os.Bundle;

public final class RegisterDobPickerDialogFragmentArgs implements androidx.navigation.NavArgs {
    public final int month;
    public final int day;

    public RegisterDobPickerDialogFragmentArgs() {
        this(-1, -1);
    }

    public static final RegisterDobPickerDialogFragmentArgs fromBundle(Bundle bundle) {
        int month = BundleArgsKt.containsBundleKey(bundle, "bundle", RegisterDobPickerDialogFragmentArgs.class, "month") ? bundle.getInt("month") : -1;
        // Both keys are optional, so a bundle with neither yields month -1 and day -1 rather than
        // an exception.
        int day = bundle.containsKey("day") ? bundle.getInt("day") : -1;
        return new RegisterDobPickerDialogFragmentArgs(month, day);
    }

    @java.lang.Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterDobPickerDialogFragmentArgs)) {
            return false;
        }
        RegisterDobPickerDialogFragmentArgs other = (RegisterDobPickerDialogFragmentArgs) o;
        if (month != other.month) {
            return false;
        }
        return day == other.day;
    }

    @java.lang.Override
    public final int hashCode() {
        // For example, month 3 and day 14 hash to 3 * 31 + 14 = 107.
        return month * 31 + day;
    }

    @java.lang.Override
    public final String toString() {
        return new StringBuilder("RegisterDobPickerDialogFragmentArgs(month=").append(month).append(", day=").append(day)
                .append(')').toString();
    }

    public RegisterDobPickerDialogFragmentArgs(int month, int day) {
        this.month = month;
        this.day = day;
    }
}
