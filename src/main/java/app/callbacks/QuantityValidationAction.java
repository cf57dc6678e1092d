/*
 * Runs one of two actions, picked by kind. Kind 0 closes the redeem confirm dialog. Any other kind
 * commits the quantity typed into a product selector, clamped to the selector's range, then stores
 * it and hides the keyboard.
 */
package app.callbacks;

import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductQuantitySelector;
import kotlin.Unit;
import app.ui.helpers.AppUtilsKt;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 needs a PointRewardRedeemConfirmDialogFragment and any other kind a
 * ElvaToProductQuantitySelector.
 */
public final class QuantityValidationAction implements Function0 {
    public final int kind;
    public final Object target;

    public QuantityValidationAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // oh.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PointRewardRedeemConfirmDialogFragment dialog = (PointRewardRedeemConfirmDialogFragment) this.target;
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                ElvaToProductQuantitySelector selector = (ElvaToProductQuantitySelector) this.target;
                AppUtilsKt.log("validateAndSetQuantity , invokeCallback : true", selector);
                android.widget.EditText quantityEditText = selector.getBinding().etQuantity;
                Editable text = quantityEditText.getText();
                String value;
                Number number;
                // Text that is missing or not a whole number falls back to the minimum, passed
                // with false. Example with min 1 and max 5: "9" sets 5, "0" sets 1 and "abc" sets
                // 1.
                if (text != null && (value = text.toString()) != null && (number = kotlin.text.StringsKt.toIntOrNull(value)) != null) {
                    selector.validateAndSetQuantity(kotlin.ranges.RangesKt.coerceIn(number.intValue(), selector.minQuantity, selector.maxQuantity), true);
                } else {
                    selector.validateAndSetQuantity(selector.minQuantity, false);
                }
                // storedQuantity is read from quantity after validateAndSetQuantity runs, so it
                // keeps the value that method settled on.
                selector.storedQuantity = selector.quantity;
                // The keyboard is hidden and focus cleared only after the value is set.
                AppUtilsKt.hideKeyboard(quantityEditText);
                quantityEditText.clearFocus();
                return Unit.INSTANCE;
            }
        }
    }
}
