/*
 * Navigation arguments for the guide details screen, holding one required int id. fromBundle
 * rejects a bundle without it. Equality, hash and string form use only the id, so id 7 hashes to 7
 * and prints as GuidesDetailsFragmentArgs(id=7).
 */
package app.ui.callbacks;

import android.os.Bundle;

import app.callbacks.BundleArgsKt;


import androidx.navigation.NavArgs;

public final class GuidesDetailsFragmentArgs implements NavArgs {
    public final int id;

    public GuidesDetailsFragmentArgs(int id) {
        this.id = id;
    }

    public static final GuidesDetailsFragmentArgs fromBundle(Bundle bundle) {
        // hasArgument decides whether the id is present; when it is absent no default id is used
        // and the call throws.
        if (!BundleArgsKt.hasArgument(bundle, "bundle", GuidesDetailsFragmentArgs.class, "id")) {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return new GuidesDetailsFragmentArgs(bundle.getInt("id"));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof GuidesDetailsFragmentArgs) ? false : this.id == ((GuidesDetailsFragmentArgs) obj).id;
        }
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    @Override
    public final String toString() {
        return "GuidesDetailsFragmentArgs(id=" + this.id + ')';
    }
}
