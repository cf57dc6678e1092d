/*
 * Applies a pre-order option choice to the detail fragment, where a null model means nothing is
 * selected. The option is stored in the pre-order view model. The payment method area is shown or
 * hidden depending on whether the option has a positive required fee. The quantity counter is
 * capped by the option's max count and reset to 1, and it listens for changes only while an option
 * is selected.
 */
package kakao.ui;

import app.ui.helpers.ViewExtensionsKt;
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel;
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel;
import com.pelnotro.loyalty.ui.custom.CounterView;
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment;

public final class PreOrderOptionUpdater implements kotlin.jvm.functions.Function1<DimmableCheckBoxModel<KakaoPreOrderOptionModel>, kotlin.Unit> {
    public final KakaoPreOrderDetailFragment fragment;

    public PreOrderOptionUpdater(KakaoPreOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(DimmableCheckBoxModel<KakaoPreOrderOptionModel> o) {
        DimmableCheckBoxModel model = (DimmableCheckBoxModel) o;
        Integer maxCount = null;
        KakaoPreOrderOptionModel data;
        Double requiredFee;
        if (model != null && (data = (KakaoPreOrderOptionModel) model.getData()) != null) {
            requiredFee = data.getRequiredFee();
        } else {
            requiredFee = null;
        }
        boolean noOption = false;
        // hasFee is 1 only for a fee above 0.0. For example, a fee of 0.0 or a null fee gives 0.
        int hasFee = requiredFee != null && ((KakaoPreOrderOptionModel) model.getData()).getRequiredFee() > 0.0 ? 1 : 0;
        KakaoPreOrderDetailFragment fragment = this.fragment;
        fragment.getPreOrderViewModel().setKakaoOption(model != null ? (KakaoPreOrderOptionModel) model.getData() : null);
        // a selected option without a fee needs no payment method
        if (model != null && hasFee == 0) {
            ViewExtensionsKt.setGone(fragment.getBinding().paymentMethodLayout);
        } else {
            // This branch is reached with no selection or with a positive fee, and in both cases
            // the layout is shown and the methods refreshed.
            ViewExtensionsKt.showIfNotVisible(fragment.getBinding().paymentMethodLayout);
            fragment.updatePaymentMethods();
        }
        CounterView counterView = fragment.getBinding().viewCounter;
        if (model != null) {
            KakaoPreOrderOptionModel data2 = (KakaoPreOrderOptionModel) model.getData();
            if (data2 != null) {
                maxCount = data2.getMaxCount();
            }
        }
        // A null max count leaves the counter's earlier maximum and input filter as they were.
        if (maxCount != null) {
            counterView.setMaxValue(maxCount);
            counterView.applyInputFilter();
        }
        // Quantity goes back to "1" on every option change, deselection included.
        counterView.getBinding().etQuantity.setText("1");
        // noOption is always false, so change listening is on exactly when a model is given.
        counterView.setChangeListening(model != null ? true : noOption);
        return kotlin.Unit.INSTANCE;
    }
}
