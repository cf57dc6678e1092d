package app.belnoto;

import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;

public final class NavigateHomeAction implements oh.a_2 {
    /**
     * Holds only the result fragment; every call uses the same home destination id and a fixed
     * false flag.
     */
    public final ElvaToPaymentResultFragment fragment;

    public NavigateHomeAction(ElvaToPaymentResultFragment elvaToPaymentResultFragment) {
        this.fragment = elvaToPaymentResultFragment;
    }

    @Override
    public final Object c() {
        vh.k_2<Object>[] properties = ElvaToPaymentResultFragment.propertyReferences;
        r1.b_2.a(this.fragment).q(com.pelnotro.loyalty.R.id.frag_shop_easy_home, false);
        return bh.z_2.a;
    }
}
