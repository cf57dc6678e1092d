/*
 * Focus handler for a pair of digit inputs and their check-digit fields, holding the text given
 * when the listener was built. Gaining focus blanks all four fields and applies the error style;
 * losing focus may put the stored text back into both inputs, then hands the underline and input
 * layout to the fragment's validator.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;
import com.google.android.material.textfield.TextInputLayout;

import com.pelnotro.loyalty.databinding.FragmentUpdateProfileBinding;

import app.download.OctopusCheckDigitForm;

public final class NameFieldFocusListener implements View.OnFocusChangeListener {
    public final FragmentUpdateProfileBinding binding;
    public final UpdateProfileFragment fragment;
    public final String initialValue;

    public NameFieldFocusListener(FragmentUpdateProfileBinding fragmentUpdateProfileBinding, UpdateProfileFragment updateProfileFragment, String text) {
        this.binding = fragmentUpdateProfileBinding;
        this.fragment = updateProfileFragment;
        this.initialValue = text;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        TextView confirmDigitInput = this.binding.etOctopusAgain;
        TextView digitInput = this.binding.etOctopus;
        View view = this.binding.viewOctopusCheckDigitUnderline;
        UpdateProfileFragment updateProfileFragment = this.fragment;
        OctopusCheckDigitForm octopusCheckDigitForm = updateProfileFragment.validator;
        if (hasFocus) {
            // All four fields, both inputs and both check-digit boxes, are cleared each time focus
            // arrives.
            digitInput.setText("");
            confirmDigitInput.setText("");
            updateProfileFragment.getBinding().layoutConfirmOctopusCheckDigit.etCheckDigit.setText("");
            updateProfileFragment.getBinding().layoutOctopusCheckDigit.etCheckDigit.setText("");
        } else {
            // dirtyFlags[2] is shared by EmailWatcher, AddressWatcher and PostcodeWatcher, so an
            // edit to any of them stops the restore unless both inputs were left empty.
            if (!updateProfileFragment.dirtyFlags[2]
                    || (digitInput.getText().length() == 0 && confirmDigitInput.getText().length() == 0)) {
                // The same stored text goes into both inputs, so after a restore they match each
                // other.
                digitInput.setText(this.initialValue);
                confirmDigitInput.setText(this.initialValue);
            }
        }
        // This branch runs after the text step, so on blur the validator is called only once the
        // restore, if any, is done.
        if (hasFocus) {
            TextInputLayout digitLayout = updateProfileFragment.getBinding().tilOctopus;
            OctopusCheckDigitForm.Companion.applyErrorStyle(digitLayout, view);
        } else {
            TextView digitError = updateProfileFragment.getBinding().tvErrorOctopus;
            octopusCheckDigitForm.onCheckDigitFocusChanged(view, updateProfileFragment.getBinding().tilOctopus, false);
        }
    }
}
