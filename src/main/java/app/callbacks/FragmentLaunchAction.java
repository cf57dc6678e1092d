/*
 * Runs one of four actions, depending on kind and the fragment it wraps: confirm the date picker
 * dialog, reload a gifting web page, fetch lucky draw redeem data, or retry the cart view model.
 * Only kind 2 can return something other than Unit.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment;
import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment;
import com.pelnotro.loyalty.ui.fragment.WebEventFragment;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartFragment;
import kotlin.Unit;
import app.ui.callbacks.GiftingMiniSiteFragmentArgs;
import app.luckydraw.LuckyDrawRedeemFragmentArgs;
import kotlin.jvm.functions.Function0;

/**
 * Kind picks the fragment type: 0 RegisterDobPickerDialogFragment, 1 GiftingMiniSiteFragment, 2
 * LuckyDrawRedeemFragment, otherwise ElvaToCartFragment. A mismatch throws ClassCastException.
 */
public final class FragmentLaunchAction implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public FragmentLaunchAction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // oh.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                RegisterDobPickerDialogFragment registerDobPickerDialogFragment = (RegisterDobPickerDialogFragment) this.fragment;
                // Example: a month picker at 11 and a day picker at 0 send 12 and 1.
                RegisterDobPickerDialogFragment.DobPickerListener dobPickerListener = registerDobPickerDialogFragment.getDateListener();
                if (dobPickerListener != null) {
                    // Passes the one-based month and day, as the dialog's own confirm does. The
                    // dialog is dismissed even with no listener.
                    dobPickerListener.onDateSelected(registerDobPickerDialogFragment.getBinding().pickerMonth.getValue() + 1, registerDobPickerDialogFragment.getBinding().pickerDay.getValue() + 1);
                }
                registerDobPickerDialogFragment.dismiss();
                return Unit.INSTANCE;
            }
            case 1: {
                GiftingMiniSiteFragment giftingMiniSiteFragment = (GiftingMiniSiteFragment) this.fragment;
                // Reloads the page at the URL from the fragment's args, with the default post data
                // from WebEventFragment.
                giftingMiniSiteFragment.loadWebPage(giftingMiniSiteFragment.getArgs().getUrl(), WebEventFragment.defaultPostData());
                return Unit.INSTANCE;
            }
            case 2:
                // The caller of invoke receives the value of getRedeemData directly.
                return ((LuckyDrawRedeemFragment) this.fragment).getRedeemData();
            default: {
                ElvaToCartFragment elvaToCartFragment = (ElvaToCartFragment) this.fragment;
                // Retry is handed to the view model, and the fragment does nothing more.
                elvaToCartFragment.getViewModel().retry();
                return Unit.INSTANCE;
            }
        }
    }
}
