/*
 * Moves the Citi point conversion flow from step three to step four once a redeem request has a
 * result. It pulls the order id out of the redeem response and takes the card's last four digits
 * from the step-three fragment's navigation arguments. It takes the deducted points from the
 * fragment's conversion view model and passes all three as string arguments on navigation.
 */
package app.citi;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import app.viewmodel.CashCouponViewModel;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRedeemResponse;
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

public final class NavigateToStepFourAction implements Function0 {
    public final CitiPointConversionStepThreeFragment fragment;
    public final Resources resources;

    public NavigateToStepFourAction(Resources resources, CitiPointConversionStepThreeFragment citiPointConversionStepThreeFragment) {
        this.resources = resources;
        this.fragment = citiPointConversionStepThreeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String orderId;
        // The stored Resources must hold a CitiPointConversionRedeemResponse, or the cast throws
        // ClassCastException.
        CitiPointConversionRedeemResponse citiPointConversionRedeemResponse = (CitiPointConversionRedeemResponse) this.resources.getResponse();
        // A missing response or data leaves orderId null, and navigation still goes ahead with a
        // null orderId argument.
        if (citiPointConversionRedeemResponse != null) {
            CitiPointConversionRedeemResponse.APIData data = citiPointConversionRedeemResponse.getData();
            if (data != null) {
                orderId = data.getOrderId();
            } else {
                orderId = null;
            }
        } else {
            orderId = null;
        }
        CitiPointConversionStepThreeFragment citiPointConversionStepThreeFragment = this.fragment;
        // Deducted points are sent as text, built by String.valueOf from the selected coupons' points
        // in the conversion view model.
        String strValueOf = String.valueOf(CashCouponViewModel.getPointsForSelected(citiPointConversionStepThreeFragment.getConversionViewModel()));
        String lastFourDigitsCardNumber = citiPointConversionStepThreeFragment.getNavArgs().getLastFourDigitsCardNumber();
        NavController navController = NavHostFragment.findNavController(citiPointConversionStepThreeFragment);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("lastFourDigitsCardNumber", lastFourDigitsCardNumber);
        bundle.putString("deductedPoint", strValueOf);
        // Passing null NavOptions lets the action's own options from the navigation graph apply.
        navController.navigate(com.pelnotro.loyalty.R.id.action_frag_citi_point_conversion_step_three_to_frag_citi_point_conversion_step_four, bundle, null);
        return Unit.INSTANCE;
    }
}
