/*
 * Runs one of two fragment actions as a Kotlin callback, chosen by classId, with an extra payload
 * whose type depends on the branch. Case 0 handles a retrieved Citi point balance on the
 * step-three screen: it shows the balance, sets the starting amount in the conversion view model
 * and warns when points fall short of the minimum. Any other classId leaves the inbox detail
 * screen and opens the message's deep link.
 */
package app.citi;

import android.widget.TextView;

import app.base.BaseFragment;
import app.download.NavigationManager;
import androidx.navigation.fragment.NavHostFragment;
import app.viewmodel.CashCouponViewModel;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.InboxModel;
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse;
import com.pelnotro.loyalty.ui.custom.AppToolbar;
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepThreeFragment;
import com.pelnotro.loyalty.ui.fragment.inbox.InboxDetailFragment;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentAction implements Function0 {
    // selects which of the actions below this instance runs
    public final int classId;
    public final Object payload;
    public final BaseFragment target;

    public FragmentAction(BaseFragment baseFragment, Object obj, int i) {
        this.classId = i;
        this.target = baseFragment;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String amount;
        int Round;
        switch (this.classId) {
            case 0:
                // In case 0 the payload must be a Resources of the balance response and the target
                // must be the step-three fragment; other types throw ClassCastException.
                Resources<CitiPointConversionRetrieveBalanceResponse> balance = (Resources) this.payload;
                CitiPointConversionStepThreeFragment this_apply = (CitiPointConversionStepThreeFragment) this.target;
                this_apply.getBinding().toolbar.setLeading(AppToolbar.Leading.BACK);
                // Once the balance arrives, the toolbar shows a back button and the custom
                // back-press callback is turned off, so it no longer intercepts back navigation.
                this_apply.getBackPressedCallback().setEnabled(false);
                CitiPointConversionRetrieveBalanceResponse response = balance.getResponse();
                if (response != null) {
                    CitiPointConversionRetrieveBalanceResponse.APIData data = response.getData();
                    if (data != null) {
                        TextView textView = this_apply.getBinding().balanceInfo.value;
                        Long availablePointBalance = data.getAvailablePointBalance();
                        if (availablePointBalance != null) {
                            // Grouping format with no decimals, so 1234567 shows as "1,234,567"; a
                            // missing balance sets the text to null.
                            amount = new DecimalFormat("#,###").format(availablePointBalance.longValue());
                        } else {
                            amount = null;
                        }
                        textView.setText(amount);
                    }
                }
                CashCouponViewModel conversionViewModel = this_apply.getConversionViewModel();
                CashCouponViewModel conversionViewModel2 = this_apply.getConversionViewModel();
                Number multiplier = conversionViewModel2.getMultiplier();
                if (multiplier != null) {
                    int iIntValue = multiplier.intValue();
                    double minimumPoints = conversionViewModel2.getMinimumPoints();
                    CitiPointConversionRetrieveBalanceResponse response2 = conversionViewModel2.getBalanceRequest().getResponse();
                    double dDoubleValue = 0.0d;
                    if (response2 != null) {
                        CitiPointConversionRetrieveBalanceResponse.APIData data2 = response2.getData();
                        if (data2 != null) {
                            Double dProgramConversionRate = data2.getProgramConversionRate();
                            if (dProgramConversionRate != null) {
                                dDoubleValue = dProgramConversionRate.doubleValue();
                            }
                        }
                    }
                    // The starting amount is minimumPoints times the program conversion rate
                    // divided by the multiplier. For example, 1000 * 0.5 / 10 = 50.0, which rounds
                    // to 50. A missing rate counts as 0.0 and gives 0. A zero multiplier gives
                    // infinity, which is clamped below, or NaN when the numerator is also zero.
                    double d = (minimumPoints * dDoubleValue) / iIntValue;
                    if (Double.isNaN(d)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Values beyond the int range are clamped to Integer.MAX_VALUE or MIN_VALUE
                    // before Math.round's long result is narrowed to int.
                    if (d > 2.147483647E9d) {
                        Round = Integer.MAX_VALUE;
                    } else if (d < -2.147483648E9d) {
                        Round = Integer.MIN_VALUE;
                    } else {
                        Round = (int) Math.round(d);
                    }
                } else {
                    // Without a multiplier, the amount falls back to 0.
                    Round = 0;
                }
                conversionViewModel.updateAmount(Round, false);
                CashCouponViewModel conversionViewModel3 = this_apply.getConversionViewModel();
                // The shortfall check runs after updateAmount, reading available and minimum
                // points from the view model.
                if (conversionViewModel3.getAvailablePoints() < conversionViewModel3.getMinimumPoints()) {
                    this_apply.showErrorDialog(this_apply.getString(R.string.citi_point_conversion_less_than_min_point));
                }
                return Unit.INSTANCE;
            default:
                InboxDetailFragment fragment = (InboxDetailFragment) this.target;
                InboxModel model = (InboxModel) this.payload;
                // Pops the back stack up to and including the inbox destination before following
                // the link.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.frag_inbox, true);
                String url = model.getUrl();
                // A null URL becomes empty, so toDeepLink always receives a non-null string.
                if (url == null) {
                    url = "";
                }
                NavigationManager.INSTANCE.toDeepLink(url, false);
                return Unit.INSTANCE;
        }
    }
}
