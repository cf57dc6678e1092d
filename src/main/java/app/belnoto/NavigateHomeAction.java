/*
 * Leaves the payment result screen by popping the back stack down to the shop home destination.
 */
package app.belnoto;

import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

public final class NavigateHomeAction implements kotlin.jvm.functions.Function0 {
    public final ElvaToPaymentResultFragment fragment;

    public NavigateHomeAction(ElvaToPaymentResultFragment elvaToPaymentResultFragment) {
        this.fragment = elvaToPaymentResultFragment;
    }

    @Override
    public final Object invoke() {
        // With inclusive set to false, the home destination itself stays on the stack and becomes
        // the visible screen.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack(com.pelnotro.loyalty.R.id.frag_shop_easy_home, false);
        return kotlin.Unit.INSTANCE;
    }
}
