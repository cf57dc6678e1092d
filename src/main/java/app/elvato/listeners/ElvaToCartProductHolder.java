/*
 * Holds one ElvaToCartProductView reference, set once at construction and exposed as a final
 * public field.
 */
package app.elvato.listeners;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView;

public final class ElvaToCartProductHolder {
    public ElvaToCartProductHolder(ElvaToCartProductView view) {
        this.productView = view;
    }

    public final ElvaToCartProductView productView;
}
