/*
 * Carries the boolean sharingMode navigation argument for the list screen. fromBundle reads it,
 * using false as the default, and instances are compared by value.
 */
package dratetec;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.callbacks.BundleArgsKt;

public final class DrateTecListFragmentArgs implements NavArgs {

    public final boolean sharingMode;

    public DrateTecListFragmentArgs() {
        this(false);
    }

    public DrateTecListFragmentArgs(boolean sharingMode) {
        this.sharingMode = sharingMode;
    }

    public static DrateTecListFragmentArgs fromBundle(final Bundle bundle) {
        boolean sharingMode;
        // If the key is absent the argument is false, which matches the no-argument constructor.
        if (BundleArgsKt.hasArgument(bundle, "bundle", DrateTecListFragmentArgs.class, "sharingMode")) {
            sharingMode = bundle.getBoolean("sharingMode");
        } else {
            sharingMode = false;
        }
        return new DrateTecListFragmentArgs(sharingMode);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean more = false;
        if (this == obj) {
            more = true;
        } else {
            if (!(obj instanceof DrateTecListFragmentArgs)) return more;
            DrateTecListFragmentArgs ns = (DrateTecListFragmentArgs)obj;
            more = this.sharingMode == ns.sharingMode;
        }
        return more;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so this hash
        // equals the hash of the boxed flag.
        return !sharingMode ? 1237 : 1231;
    }

    @Override
    public String toString() {
        return "DrateTecListFragmentArgs(sharingMode=" + sharingMode + ')';
    }
}
