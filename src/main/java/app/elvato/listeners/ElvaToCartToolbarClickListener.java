/*
 * Click handler that runs the cart toolbar's select-all callback. The callback is read from the
 * toolbar on each click.
 */
package app.elvato.listeners;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartToolbar;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ElvaToCartToolbarClickListener implements View.OnClickListener {
    public final ElvaToCartToolbar cartToolbar;

    public ElvaToCartToolbarClickListener(ElvaToCartToolbar cartToolbar) {
        this.cartToolbar = cartToolbar;
    }

    @Override
    public final void onClick(View v) {
        Function0<Unit> listener = this.cartToolbar.onSelectAllListener;
        // If no callback is set, the click does nothing and nothing else reacts to it here.
        if (listener != null) {
            listener.invoke();
        }

    }
}
