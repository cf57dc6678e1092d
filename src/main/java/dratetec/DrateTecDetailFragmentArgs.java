/*
 * Holds the single integer id navigation argument for a detail screen. It is built directly or
 * from a Bundle through fromBundle, and compared by value on id.
 */
package dratetec;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.callbacks.BundleArgsKt;

public final class DrateTecDetailFragmentArgs implements NavArgs {

    public final int id;

    public DrateTecDetailFragmentArgs() {
        this(0);
    }

    public DrateTecDetailFragmentArgs(int id) {
        this.id = id;
    }

    public static DrateTecDetailFragmentArgs fromBundle(final Bundle bundle) {
        int id;
        // Presence is decided by hasArgument. A missing id falls back to 0, the same default as
        // the no-argument constructor, so an explicit 0 cannot be told apart from an absent id.
        if (BundleArgsKt.hasArgument(bundle, "bundle", DrateTecDetailFragmentArgs.class, "id")) {
            id = bundle.getInt("id");
        } else {
            id = 0;
        }
        return new DrateTecDetailFragmentArgs(id);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean more = false;
        if (this == obj) {
            more = true;
        } else {
            if (!(obj instanceof DrateTecDetailFragmentArgs)) return more;
            DrateTecDetailFragmentArgs ns = (DrateTecDetailFragmentArgs)obj;
            more = this.id == ns.id;
        }
        return more;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which stays consistent with equals comparing only id.
        return id;
    }

    @Override
    public String toString() {
        return "DrateTecDetailFragmentArgs(id=" + id + ')';
    }
}
