package app.belnoto;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.event.preorder.PreOrderExpandableView;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment;

public final class PaymentWebViewAction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object target;

    public PaymentWebViewAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Type 0 returns the web view fragment's analytics parameters; any other type returns the grey text colour.
    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                {
                    ElvaToPaymentWebViewFragment elvaToPaymentWebViewFragment = (ElvaToPaymentWebViewFragment) obj;
                    // Type 0 gives the analytics parameters the fragment was opened with.
                    return elvaToPaymentWebViewFragment.getGaParameter();
                }
            default:
                {
                    // Other types require a PreOrderExpandableView; the colour comes from that
                    // view's own context, as in SwitchAction's default branch.
                    View view = (PreOrderExpandableView) obj;
                    return view.getContext().getColor(com.pelnotro.loyalty.R.color.gray_666);
                }
        }
    }
}
