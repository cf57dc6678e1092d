/*
 * Typed navigation arguments for the product detail screen. fromBundle reads them from a Bundle,
 * and equals, hashCode and toString compare and print the two ids by value.
 */
package app.ralleno;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.callbacks.BundleArgsKt;

public final class ProductDetailFragmentArgs implements NavArgs {
    public final int productGroupId;
    public final int productId;

    public static final ProductDetailFragmentArgs fromBundle(Bundle bundle) {
        if (!BundleArgsKt.hasArgument(bundle, "bundle", ProductDetailFragmentArgs.class, "productGroupId")) {
            // productGroupId has no default, so a bundle without it is rejected before any value
            // is read.
            throw new IllegalArgumentException("Required argument \"productGroupId\" is missing and does not have an android:defaultValue");
        }
        // productId is optional and defaults to -1 when its key is absent.
        return new ProductDetailFragmentArgs(bundle.getInt("productGroupId"), bundle.containsKey("productId") ? bundle.getInt("productId") : -1);
    }

    public ProductDetailFragmentArgs(int i, int i2) {
        this.productGroupId = i;
        this.productId = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductDetailFragmentArgs)) {
            return false;
        }
        ProductDetailFragmentArgs productDetailFragmentArgs = (ProductDetailFragmentArgs) obj;
        return this.productGroupId == productDetailFragmentArgs.productGroupId && this.productId == productDetailFragmentArgs.productId;
    }

    public final int hashCode() {
        // For productGroupId 3 and productId 5 the hash is 3 * 31 + 5 = 98; args that are equal
        // always give equal hashes because both methods use the same two fields.
        return (this.productGroupId * 31) + this.productId;
    }

    /**
     * Produces text like ElvaToProductDetailFragmentArgs(productGroupId=3, productId=5).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("ElvaToProductDetailFragmentArgs(productGroupId=");
        sb.append(this.productGroupId);
        sb.append(", productId=");
        sb.append(this.productId);
        sb.append(')');
        return sb.toString();
    }
}
