/*
 * Checks the account field of the forgotten-password screen each time it loses focus; gaining
 * focus does nothing. If the text matches either InputValidators.primaryAccountFormat or
 * secondaryAccountFormat, the field's error is cleared. Otherwise the field shows the
 * forgetpassword_error_account message.
 */
package app.fragment.callbacks;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.download.InputValidators;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordFragment;
import com.google.android.material.textfield.TextInputLayout;


public final class AccountFocusValidator implements View.OnFocusChangeListener
{
    public final ForgetPasswordFragment fragment;

    public AccountFocusValidator(ForgetPasswordFragment forgetPasswordFragment) {
        this.fragment = forgetPasswordFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z)
    {
        if (!z) {
            ForgetPasswordFragment forgetPasswordFragment = this.fragment;
            EditText editText = forgetPasswordFragment.getBinding().tilAccount.getEditText();
            // With no edit text attached to tilAccount, the current error is left as it is.
            if (editText != null) {
                Editable text = editText.getText();
                boolean z2 = text != null;
                if (!z2 || !InputValidators.primaryAccountFormat.matches(text)) {
                    z2 = text != null;
                    if (!z2 || !InputValidators.secondaryAccountFormat.matches(text)) {
                        TextInputLayout tilAccount = forgetPasswordFragment.getBinding().tilAccount;
                        Context context = forgetPasswordFragment.getContext();
                        // When the fragment has no context, getContext() returns null, so the
                        // error is set to null. That clears the error instead of showing the
                        // message.
                        tilAccount.setError(context != null ? context.getText(R.string.forgetpassword_error_account) : null);
                        return;
                    }
                }
                forgetPasswordFragment.getBinding().tilAccount.setError(null);
            }
        }
    }
}
