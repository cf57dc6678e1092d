/*
 * Runs one of two actions, picked by kind. Kind 0 reports a bottom-button press from the
 * two-button dialog to its parent fragment manager and then closes the dialog. Any other kind pops
 * the payment result screen back to the shop home destination and then asks the shared navigation
 * manager to run toElvaTo. invoke returns Unit on both paths.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.Unit;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.TwoVerticalButtonDialogFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment;
import app.download.NavigationManager;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 needs a TwoVerticalButtonDialogFragment and any other kind a
 * ElvaToPaymentResultFragment. A mismatch throws ClassCastException.
 */
public final class BottomButtonDialogResult implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public BottomButtonDialogResult(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // oh.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                TwoVerticalButtonDialogFragment twoVerticalButtonDialogFragment = (TwoVerticalButtonDialogFragment) this.fragment;
                Bundle bundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_BOTTOM_BUTTON", Boolean.TRUE));
                // The result is set before dismiss. The listener registered under
                // REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG receives BUNDLE_KEY_BOTTOM_BUTTON=true,
                // while the top-button action uses the same request key with a different bundle
                // key.
                twoVerticalButtonDialogFragment.getParentFragmentManager().setFragmentResult("REQUEST_KEY_TWO_VERTICAL_BUTTON_DIALOG", bundle);
                twoVerticalButtonDialogFragment.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                ElvaToPaymentResultFragment paymentResultFragment = (ElvaToPaymentResultFragment) this.fragment;
                // Passing false keeps the home destination itself on the back stack and removes
                // only what lies above it.
                androidx.navigation.fragment.NavHostFragment.findNavController(paymentResultFragment).popBackStack(R.id.frag_shop_easy_home, false);
                NavigationManager.INSTANCE.toElvaTo();
                return Unit.INSTANCE;
            }
        }
    }
}
