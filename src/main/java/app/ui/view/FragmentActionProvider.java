/*
 * Callback that acts on a fragment according to kind. Kind 0 dismisses the fragment as a
 * DialogFragment and returns Unit; any other kind returns the payment method of an
 * ElvaToPaymentWebViewFragment.
 */
package app.ui.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelnotro.loyalty.ui.custom.AppToolbar;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentActionProvider implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentActionProvider(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // The fragment must be of the type its kind expects, or the cast throws
        // ClassCastException; only kind 0 has a side effect.
        switch (kind) {
            case 0:
                DialogFragment dialogFragment = (DialogFragment) fragment;
                int defaultValue = AppToolbar.DEFAULT_VALUE;
                dialogFragment.dismiss();
                return Unit.INSTANCE;
            default:
                ElvaToPaymentWebViewFragment elvaToPaymentWebViewFragment = (ElvaToPaymentWebViewFragment) fragment;
                return elvaToPaymentWebViewFragment.getPaymentMethod();
        }
    }
}
