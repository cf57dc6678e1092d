/*
 * Opens the product detail screen when a child view in a redemption activity row is tapped. It
 * takes the tapped row's activity detail id from the tab fragment's own adapter. It then picks a
 * header image by language from the activity info held in the view model. Both values go in a
 * bundle to the navigation action, which is run through the parent fragment's NavController.
 */
package kakao.ui;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import app.ui.helpers.AppUtilsKt;
import app.viewmodel.RedemptionInfoViewModel;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel;

public final class ActivityItemClickListener implements OnItemChildClickListener {
    public final KakaoProductTabFragment fragment;

    public ActivityItemClickListener(KakaoProductTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        KakaoProductTabFragment fragment = this.fragment;
        RedemptionInfoViewModel viewModel = fragment.getViewModel();
        // The row is looked up in the fragment's adapter, not in the adapter passed to the
        // callback, so position i must index that list.
        Integer activityDetailID = fragment.getAdapter().getData().get(i).getActivityDetailID();
        // A row without a detail id is sent on with id 0 instead of being skipped.
        int detailId = activityDetailID != null ? activityDetailID.intValue() : 0;
        RedemptionActivityInfoModel activityInfoModel = viewModel.getActivityInfoModel();
        RedemptionActivityInfoModel.Info activityInfo;
        String productHeaderImageEn;
        if (activityInfoModel != null && (activityInfo = activityInfoModel.getActivityInfo()) != null) {
            productHeaderImageEn = activityInfo.getProductHeaderImageEn();
        } else {
            productHeaderImageEn = null;
        }
        RedemptionActivityInfoModel activityInfoModel2 = viewModel.getActivityInfoModel();
        RedemptionActivityInfoModel.Info activityInfo2;
        String productHeaderImage;
        if (activityInfoModel2 != null && (activityInfo2 = activityInfoModel2.getActivityInfo()) != null) {
            productHeaderImage = activityInfo2.getProductHeaderImage();
        } else {
            productHeaderImage = null;
        }
        // The English and default header images are both null when the view model has no activity
        // info yet, so bannerUrl can be null.
        String bannerUrl = AppUtilsKt.pickByLanguage(productHeaderImageEn, productHeaderImage);
        Fragment parentFragment = fragment.getParentFragment();
        // If the tab is not attached to a parent fragment, the tap does nothing.
        if (parentFragment != null) {
            NavController navController = NavHostFragment.findNavController(parentFragment);
            Bundle bundle = new Bundle();
            bundle.putInt("detailId", detailId);
            bundle.putString("bannerUrl", bannerUrl);
            navController.navigate(R.id.action_frag_kakao_event_to_frag_kakao_product_detail, bundle, null);
        }
    }
}
