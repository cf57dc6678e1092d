/*
 * Handles a click on the step-one screen of the Citi point conversion flow by opening an info
 * destination with the enrollment credit card note. Both language variants of the note come from
 * the config held by the fragment's navigation view model. pickByLanguage chooses between them
 * before navigation.
 */
package app.citi;

import android.os.Bundle;
import android.view.View;


import app.ui.helpers.AppUtilsKt;
import app.viewmodel.CitiPointConversionConfigHolder;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse;
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepOneFragment;


import androidx.navigation.NavController;

public final class ShowCreditCardNoteClickListener implements View.OnClickListener {
    public final CitiPointConversionStepOneFragment fragment;

    public ShowCreditCardNoteClickListener(CitiPointConversionStepOneFragment citiPointConversionStepOneFragment) {
        this.fragment = citiPointConversionStepOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String enrollmentPageCreditCardNote;
        String enrollmentPageCreditCardNoteEn;
        CitiPointConversionStepOneFragment citiPointConversionStepOneFragment = this.fragment;
        // The config is read separately for each variant; a null config leaves both variants null,
        // so pickByLanguage receives two nulls.
        CitiPointConversionConfigResponse.APIData.Config config = citiPointConversionStepOneFragment.getNavViewModel().getConfig();
        if (config != null) {
            enrollmentPageCreditCardNoteEn = config.getEnrollmentPageCreditCardNoteEn();
        } else {
            enrollmentPageCreditCardNoteEn = null;
        }
        CitiPointConversionConfigResponse.APIData.Config config2 = citiPointConversionStepOneFragment.getNavViewModel().getConfig();
        if (config2 != null) {
            enrollmentPageCreditCardNote = config2.getEnrollmentPageCreditCardNote();
        } else {
            enrollmentPageCreditCardNote = null;
        }
        // The English note is passed first and the other note second.
        String strPickByLanguage = AppUtilsKt.pickByLanguage(enrollmentPageCreditCardNoteEn, enrollmentPageCreditCardNote);
        NavController navController = NavHostFragment.findNavController(citiPointConversionStepOneFragment);
        Bundle bundle = new Bundle();
        // The chosen note travels to the info destination under the key message.
        bundle.putString("message", strPickByLanguage);
        navController.navigate(R.id.action_frag_citi_point_conversion_step_one_to_frag_citi_point_conversion_info, bundle, null);
    }
}
