/*
 * Renders a pick-up UI state on the select pick-up date screen. It fills the region and district
 * filter, formats the chosen date or range into the date field, and shows or hides the store
 * section. It also sets whether the confirm button is usable and asks the view model to refresh
 * stores. The fragment's binding and PickUpViewModel are read on every call. The view model's
 * pickUpInfo config decides whether the pick-up period is fixed, which changes the date text,
 * locks the date field and relaxes the confirm rule.
 */
package app.ui.callbacks;

import android.view.View;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.BranchWithCapacityResponse;
import com.pelnotro.loyalty.data.api.response.StoreListResponse;
import com.pelnotro.loyalty.data.model.DateRange;
import com.pelnotro.loyalty.data.model.PickUpInfo;
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter;
import com.pelnotro.loyalty.ui.custom.RegionDistrictFilterView;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment;

import java.util.Iterator;
import java.util.List;

import app.adapter.StorePickupAdapter;
import app.ui.helpers.ViewExtensionsKt;
import app.viewmodel.PickUpUiState;
import app.viewmodel.PickUpViewModel;

public final class PickUpDateUiUpdater implements kotlin.jvm.functions.Function1 {
    public final SelectPickUpDateFragment fragment;

    public PickUpDateUiUpdater(SelectPickUpDateFragment selectPickUpDateFragment) {
        this.fragment = selectPickUpDateFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PickUpUiState state = (PickUpUiState) obj;
        SelectPickUpDateFragment pickUpFragment = this.fragment;
        RegionDistrictFilterView filterView = pickUpFragment.getBinding().viewFilter;
        String region = state.region;
        Integer storeNo = state.storeNo;
        String district = state.district;
        filterView.setRegionDistrict(region, district);
        DateRange dateRange = state.dateRange;
        ActionableInputView dateInput = pickUpFragment.getBinding().viewPickupDate;
        String dateText;
        // With no date chosen the field shows the empty-date placeholder string.
        if (dateRange == null) {
            dateText = pickUpFragment.getString(R.string.select_pickup_date_empty);
        } else {
            PickUpInfo pickUpInfo = pickUpFragment.getPickupViewModel().pickUpInfo;
            if (pickUpInfo != null) {
                PickUpInfo.Config config = pickUpInfo.getConfig();
                // A fixed period shows the whole range, each end converted from
                // ElvaToAPIDateFormat to ddMMYYYY. An end whose conversion returns null is shown
                // raw, so a start converting to F and an unconvertible end E give the text "F -
                // E".
                if (config != null && config.isFixedPickUpPeriod()) {
                    String start = dateRange.getStart();
                    String end = dateRange.getEnd();
                    if (start != null && end != null) {
                        DateFormatter formatter = DateFormatter.ElvaToAPIDateFormat.INSTANCE;
                        DateFormatter.ddMMYYYY displayFormat = DateFormatter.ddMMYYYY.INSTANCE;
                        String formattedStart = formatter.transform(start, displayFormat);
                        String startText = formattedStart != null ? formattedStart : start;
                        String formattedEnd = formatter.transform(end, displayFormat);
                        dateText = startText + " - " + (formattedEnd != null ? formattedEnd : end);
                    } else {
                        // A range missing either end leaves the field text null.
                        dateText = null;
                    }
                } else {
                    // Without a fixed period only the start is shown, and a failed conversion
                    // leaves the text null instead of falling back to the raw value.
                    dateText = DateFormatter.ElvaToAPIDateFormat.INSTANCE.transform(dateRange.getStart(),
                            DateFormatter.ddMMYYYY.INSTANCE);
                }
            } else {
                dateText = DateFormatter.ElvaToAPIDateFormat.INSTANCE.transform(dateRange.getStart(),
                        DateFormatter.ddMMYYYY.INSTANCE);
            }
        }
        dateInput.setText(dateText);
        PickUpInfo currentInfo = pickUpFragment.getPickupViewModel().pickUpInfo;
        if (currentInfo != null) {
            PickUpInfo.Config config = currentInfo.getConfig();
            // DISABLED is set only for a fixed period; otherwise the field's state is left as it
            // was.
            if (config != null && config.isFixedPickUpPeriod()) {
                pickUpFragment.getBinding().viewPickupDate.setState(ActionableInputView.State.DISABLED);
            }
        }
        // Without a date, the hint, store section and store list are all hidden. With a date, the
        // section is shown, and the store list replaces the region hint only once both region and
        // district are set.
        if (dateRange == null) {
            ViewExtensionsKt.gone(pickUpFragment.getBinding().selectRegionHint);
            ViewExtensionsKt.gone(pickUpFragment.getBinding().storeSection);
            ViewExtensionsKt.gone(pickUpFragment.getBinding().rvStore);
        } else {
            ViewExtensionsKt.visible(pickUpFragment.getBinding().storeSection);
            if (region != null && district != null) {
                ViewExtensionsKt.gone(pickUpFragment.getBinding().selectRegionHint);
                ViewExtensionsKt.visible(pickUpFragment.getBinding().rvStore);
            } else {
                ViewExtensionsKt.visible(pickUpFragment.getBinding().selectRegionHint);
                ViewExtensionsKt.gone(pickUpFragment.getBinding().rvStore);
            }
        }
        // Confirming needs a store and a date; unless the pick-up period is fixed, the store must be selectable
        boolean canConfirm = false;
        // For example, storeNo 12 with a period that is not fixed enables confirm only if the
        // latest branchesWithCapacity response lists store_no 12 with canSelect true. A missing
        // resource, a missing response or an empty store list keeps the button off.
        if (storeNo != null && dateRange != null) {
            PickUpViewModel viewModel = pickUpFragment.getPickupViewModel();
            int storeNumber = storeNo;
            PickUpInfo info = viewModel.pickUpInfo;
            PickUpInfo.Config config = info != null ? info.getConfig() : null;
            if (config != null && config.isFixedPickUpPeriod()) {
                canConfirm = true;
            } else {
                Resources<BranchWithCapacityResponse> value = viewModel.branchesWithCapacity.getValue();
                if (value != null) {
                    BranchWithCapacityResponse response = value.getResponse();
                    if (response != null) {
                        List<StoreListResponse.ListData> stores = response.getStores();
                        if (stores != null && !stores.isEmpty()) {
                            Iterator<StoreListResponse.ListData> iterator = stores.iterator();
                            while (iterator.hasNext()) {
                                StoreListResponse.ListData data = iterator.next();
                                if (data.getStore_no() == storeNumber && data.getCanSelect()) {
                                    canConfirm = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        View confirmButton = pickUpFragment.getBinding().btnConfirm;
        // A button that cannot confirm stays visible but is made non-clickable and drawn at half
        // opacity.
        confirmButton.setClickable(canConfirm);
        confirmButton.setAlpha(canConfirm ? 1.0F : 0.5F);
        // Stores are refreshed on every state change, after the views above have been updated.
        pickUpFragment.getPickupViewModel().refreshStores(pickUpFragment.requireContext());
        // With no store chosen, the marker adapter's selection is cleared and every row is
        // rebound, so no row still looks selected.
        if (storeNo == null) {
            StorePickupAdapter adapter = pickUpFragment.getMarkerAdapter();
            adapter.setSelectedStore(null);
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
        return kotlin.Unit.INSTANCE;
    }
}
