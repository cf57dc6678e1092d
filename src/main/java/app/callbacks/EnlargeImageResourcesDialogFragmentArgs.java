/*
 * Navigation argument holder for the enlarge-image dialog, carrying one required int under the key
 * "image". Equality, hashing and the text form all derive from that single value.
 */
package app.callbacks;

import android.os.Bundle;

public final class EnlargeImageResourcesDialogFragmentArgs implements androidx.navigation.NavArgs {
    public final int image;

    public EnlargeImageResourcesDialogFragmentArgs(int image) {
        this.image = image;
    }

    public static final EnlargeImageResourcesDialogFragmentArgs fromBundle(Bundle bundle) {
        // The argument has no default, so a bundle without "image" is rejected with
        // IllegalArgumentException instead of reading 0.
        if (!BundleArgsKt.containsBundleKey(bundle, "bundle", EnlargeImageResourcesDialogFragmentArgs.class, "image")) {
            throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
        }
        int image = bundle.getInt("image");
        return new EnlargeImageResourcesDialogFragmentArgs(image);
    }

    @java.lang.Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EnlargeImageResourcesDialogFragmentArgs)) {
            return false;
        }
        EnlargeImageResourcesDialogFragmentArgs other = (EnlargeImageResourcesDialogFragmentArgs) o;
        return image == other.image;
    }

    @java.lang.Override
    public final int hashCode() {
        // The int itself serves as the hash, so args with image 7 hash to 7, which is consistent
        // with equals.
        return image;
    }

    @java.lang.Override
    public final String toString() {
        return new StringBuilder("EnlargeImageResourcesDialogFragmentArgs(image=").append(image).append(')').toString();
    }
}
